/*
 * Turns each employee's clock punches in the requested period into punch records, numbering
 * entries and exits in pairs per day. For every selected employee it loads punches from Conexao
 * and skips those flagged "D". For each remaining punch it writes the link identifier, a timestamp
 * string, the collector identifier, type, pair sequence, source flag, schedule code and reason.
 * The counter and its toggle restart for each employee and whenever an entry falls on a later
 * date.
 */
package Relatorios.AEJ;

import Banco.Conexao;

import Modelo.Funcionario;
import Modelo.MarcacaoRelatorioAEJ;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class ProcessamentoLinhaArquivoMarcacoesImpl implements ProcessamentoLinhaArquivo{

	@Override
	public List<LinhaArquivoRelatorio> processar(ProcessamentoLinhaArquivoParam processamentoLinhaArquivoParam)
			throws Exception {
		Conexao conexao = processamentoLinhaArquivoParam.getConexao();
		List<Funcionario> listaFuncionarioParam = processamentoLinhaArquivoParam.getListaFuncionarios();
		Date dataInicial = processamentoLinhaArquivoParam.getDataInicial();
		Date dataFinal = processamentoLinhaArquivoParam.getDataFinal();
		List<Integer> listaCodigosFuncionarios = listaFuncionarioParam.stream().map(funcionario -> funcionario.getCdFuncionario()).collect(Collectors.toList());
		List<LinhaArquivoRelatorio> listaLinhaArquivoRelatorio = new ArrayList<>();
		String typeMarking = "";
		boolean canCount = false;
		for (Integer codigoFuncionario : listaCodigosFuncionarios) {
			List<MarcacaoRelatorioAEJ> listaMarcacaoRelatorioAEJ = conexao.buscarMarcacoesRelatorioAEJ(codigoFuncionario, dataInicial, dataFinal);
			int contadorSeqEntSaida = 1;
			canCount = false;
			// actualDate is seeded from the first punch that is not skipped, so no comparison ever
			// sees the new Date() above.
			boolean enabledDateAssignFlag = true;
			Date actualDate = new Date();
			for(MarcacaoRelatorioAEJ marcacaoRelatorioAEJ : listaMarcacaoRelatorioAEJ){
				  if(marcacaoRelatorioAEJ.getFlMarcacao().equals("D"))
				    continue;
				  
						if(enabledDateAssignFlag){
							actualDate = marcacaoRelatorioAEJ.getDtMarcacao();
							enabledDateAssignFlag = false;
						}
						LinhaArquivoRelatorio linha = new LinhaArquivoRelatorio(TipoRegistro.MARCACOES);
						linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("idtVinculoAej",HelperRelatorios.geraIdentificadorVinculo(marcacaoRelatorioAEJ.getCpfFuncionario(),marcacaoRelatorioAEJ.getPisFuncionario()),9));
						String novaString = marcacaoRelatorioAEJ.getDtMarcacao() + "T" +  marcacaoRelatorioAEJ.getHrMarcacao() + processamentoLinhaArquivoParam.getFuso() + "00";
						
						// Only an entry ("E") on a later date resets the numbering; an exit after
						// midnight keeps the previous day's sequence.
						if(marcacaoRelatorioAEJ.getDtMarcacao().after(actualDate) && marcacaoRelatorioAEJ.getTpMarcacao().equals("E")){
							actualDate = marcacaoRelatorioAEJ.getDtMarcacao();
							contadorSeqEntSaida = 1;
							canCount = false;
						}
						
						linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("dataHoraMarc",novaString,24));
						linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("idRepAej",HelperRelatorios.geraIdentificadorREP(marcacaoRelatorioAEJ.getDsSerialColetor()),9));
						linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("tpMarc",marcacaoRelatorioAEJ.getTpMarcacao(),1));
						// The leading "0" makes the counter two digits, e.g. 1 becomes "01".
						linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("seqEntSaida","0"+Integer.toString(contadorSeqEntSaida),2));
						typeMarking =  marcacaoRelatorioAEJ.getFlMarcacao();
						// Punches flagged "O" whose collector serial is "app" are reported with
						// source "T"; every other flag passes through unchanged.
						if(typeMarking.equalsIgnoreCase("O") && marcacaoRelatorioAEJ.getDsSerialColetor().equalsIgnoreCase("app")) typeMarking = "T";
						linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("fonteMarc",typeMarking,1));
						linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("codHorContratual",marcacaoRelatorioAEJ.getCodigoHoraContratual(),30));
						linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("motivo",marcacaoRelatorioAEJ.getDsMotivo(),150));
						listaLinhaArquivoRelatorio.add(linha);
						// canCount alternates so two consecutive punches share a number: E,S,E,S
						// on one day get 01,01,02,02, and an E on the next day starts again at 01.
						if(canCount){
							contadorSeqEntSaida++;
							canCount = false;
						}else{
							canCount=true;
						}
			}
		}
		return listaLinhaArquivoRelatorio;
	}

	private Date criaDataHoraMarcacao(Date dataMarcaca,Time horaMarcacao) {
		Date data = new Date(dataMarcaca.getYear(),dataMarcaca.getMonth(), dataMarcaca.getDay(), horaMarcacao.getHours(), horaMarcacao.getMinutes(), horaMarcacao.getSeconds());
		return data;
	}

}
