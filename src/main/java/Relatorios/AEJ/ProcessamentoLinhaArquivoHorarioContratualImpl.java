/*
 * Builds one contractual-schedule record for each schedule (Expediente) that at least one selected
 * employee actually uses. It first walks each employee's Jornada and collects the distinct nonzero
 * schedule codes assigned to the seven weekdays. It then loads all schedules and keeps only those
 * whose code is in that set. Each kept record carries the schedule name, a duration computed from
 * its first two periods, and the entry and exit times of whichever of those periods exist.
 */
package Relatorios.AEJ;

import Banco.Conexao;

import Modelo.Expediente;
import Modelo.Funcionario;
import Modelo.Jornada;
import Modelo.Periodo;

import java.util.ArrayList;
import java.util.List;

public class ProcessamentoLinhaArquivoHorarioContratualImpl implements ProcessamentoLinhaArquivo{

	@Override
	public List<LinhaArquivoRelatorio> processar(ProcessamentoLinhaArquivoParam processamentoLinhaArquivoParam)
			throws Exception {
		Conexao conexao = processamentoLinhaArquivoParam.getConexao();
		List<Expediente> listaExpediente =  conexao.carregaExpediente();
		List<LinhaArquivoRelatorio> listaLinhaArquivoRelatorio = new ArrayList<>();
		List<Funcionario> listaFuncionarioParam = processamentoLinhaArquivoParam.getListaFuncionarios();
		List <Jornada> jornada = new ArrayList<>();
		List<Integer> cd_expedientes = new ArrayList<Integer>();
		// contador is never changed, so each employee contributes only the first Jornada returned
		// by carregaJornada, and an empty list there throws IndexOutOfBoundsException.
		int contador = 0;
		for(Funcionario funcionario : listaFuncionarioParam){
			jornada = conexao.carregaJornada(funcionario);
			int expSegunda = jornada.get(contador).getSeg();
			int expTerca = jornada.get(contador).getTer();
			int expQuarta = jornada.get(contador).getQua();
			int expQuinta = jornada.get(contador).getQui();
			int expSexta = jornada.get(contador).getSex();
			int expSabado = jornada.get(contador).getSab();
			int expDomingo = jornada.get(contador).getDom();
			// Codes are deduplicated and zero is skipped: Mon–Fri 5, Sat 7 and Sun 0 for one
			// employee, plus all 5 for another, gives [5, 7].
			if(!cd_expedientes.contains(expSegunda) && expSegunda != 0)cd_expedientes.add(expSegunda);
			if(!cd_expedientes.contains(expTerca) && expTerca != 0)cd_expedientes.add(expTerca);
			if(!cd_expedientes.contains(expQuarta) && expQuarta != 0)cd_expedientes.add(expQuarta);
			if(!cd_expedientes.contains(expQuinta) && expQuinta != 0)cd_expedientes.add(expQuinta);
			if(!cd_expedientes.contains(expSexta) && expSexta != 0)cd_expedientes.add(expSexta);
			if(!cd_expedientes.contains(expSabado) && expSabado != 0)cd_expedientes.add(expSabado);
			if(!cd_expedientes.contains(expDomingo) && expDomingo != 0)cd_expedientes.add(expDomingo);
		}
		for(Expediente expediente : listaExpediente){
			LinhaArquivoRelatorio linha = new LinhaArquivoRelatorio(TipoRegistro.HORARIO_CONTRATUAL);
			Periodo periodo1 = getPeriodo(ConstantesRelatorios.NUMERO_PERIODO_1,expediente.getPeriodos());
			Periodo periodo2 = getPeriodo(ConstantesRelatorios.NUMERO_PERIODO_2,expediente.getPeriodos());
			// cd_expedientes holds no duplicates, so a schedule matches at most once and yields at
			// most one line; the line built above is dropped when nothing matches.
			for (Integer validValues : cd_expedientes) {
				if (expediente.getCdExpediente() == validValues) {
					linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("codHorContratual",expediente.getNome(),30));
					linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("durJornada",Long.toString(HelperRelatorios.calcularDuracaoJornada(periodo1, periodo2)),12));
					adicionarPeriodosNaLinhaArquivoRelatorio(linha,periodo1,periodo2);
					listaLinhaArquivoRelatorio.add(linha);
				}
			}
			

		}
		return listaLinhaArquivoRelatorio;
	}
	
	/**
	 * A missing period leaves its two time fields out of the line instead of writing empty ones.
	 */
	private void adicionarPeriodosNaLinhaArquivoRelatorio(LinhaArquivoRelatorio linha,Periodo periodo1,Periodo periodo2){
		if(periodo1 != null){
			linha.adicionarCampo(new CampoLinhaRelatorioHora("hrEntrada01",periodo1.getHrEntrada()));
			linha.adicionarCampo(new CampoLinhaRelatorioHora("hrSaida01",periodo1.getHrSaida()));
		}
		if(periodo2 != null){
			linha.adicionarCampo(new CampoLinhaRelatorioHora("hrEntrada02",periodo2.getHrEntrada()));
			linha.adicionarCampo(new CampoLinhaRelatorioHora("hrSaida02",periodo2.getHrSaida()));
		}	
	}
	
	/**
	 * Returns the first period with the given number, or null when the schedule has none.
	 */
	private Periodo getPeriodo(int numeroPeriodo,List<Periodo> listaPeriodos){
		return listaPeriodos
		.stream()
		.filter(periodo -> periodo.getNrPeriodo() == numeroPeriodo)
		.findFirst()
		.orElse(null);
	}

}
