/*
 * Produces the absence records from hours-bank entries. For each employee in the shared
 * parameters, the code reloads the employee's data and fetches the BancoHoras entries between the
 * initial and final dates. It then emits one line per entry, carrying the vinculo identifier, the
 * constant 3, the entry date, the whole-hour minutes and the movement type. Employees are handled
 * in list order, with each employee's entries in the order the query returns them.
 */
package Relatorios.AEJ;

import Banco.Conexao;

import Modelo.BancoHoras;
import Modelo.Funcionario;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class ProcessamentoLinhaArquivoAusenciasBancoHorasImpl implements ProcessamentoLinhaArquivo {

    @Override
    public List<LinhaArquivoRelatorio> processar(ProcessamentoLinhaArquivoParam processamentoLinhaArquivoParam) throws Exception {
        Conexao conexao = processamentoLinhaArquivoParam.getConexao();
        List<Funcionario> listaFuncionarioParam = processamentoLinhaArquivoParam.getListaFuncionarios();
        Date dataInicial = processamentoLinhaArquivoParam.getDataInicial();
        Date dataFinal = processamentoLinhaArquivoParam.getDataFinal();

        // Only the codes are kept; the Funcionario objects passed in are not read further, because
        // each employee is reloaded below.
        List<Integer> listaCodigosFuncionarios = listaFuncionarioParam.stream()
        .map(funcionario1 -> funcionario1.getCdFuncionario())
        .collect(Collectors.toList());
        List<LinhaArquivoRelatorio> listaLinhaArquivoRelatorio = new ArrayList<>();
        
        for(Integer codigoFuncionario : listaCodigosFuncionarios) {
        	// Two database calls per employee. If the reload returns null, building the vinculo
        	// identifier fails as soon as the employee has an entry.
        	Funcionario funcionario = conexao.buscaInfRelatorioFuncionarios(codigoFuncionario);
        	List<BancoHoras> listaBancoHoras = conexao.buscaPagamento(codigoFuncionario, dataInicial, dataFinal);
        
		      // An employee with no entries in the range contributes no lines.
		      for(BancoHoras bancoHoras : listaBancoHoras) {
		
		            LinhaArquivoRelatorio linhaArquivoRelatorio =
		                    new LinhaArquivoRelatorio(TipoRegistro.AUSENCIA_BANCO_HORAS);
		
		            //identificador do vínculo (CPF ou, na falta dele, PIS)
		            linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("idtVinculoAej",
		                    HelperRelatorios.geraIdentificadorVinculo(funcionario.getDsCpf(),
		                            funcionario.getDsPis()),9));
		
		            //constante “3”
		            linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("tipoAusenOuComp",
		                    "3", 1));
		
		            //data no formato AAAA-MM-DD
		            linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioData("data", bancoHoras.getDtCompra()));
		
		            //quantidade de minutos a partir das horas inteiras
		            Integer qtMinutos = Double.valueOf(bancoHoras.getQtHoras()).intValue() * 60;
		
		            // The fraction is dropped before multiplying: 2.75 hours gives 2 × 60 = 120
		            // minutes, and 0.5 hours gives 0.
		            linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("qtMinutos", qtMinutos.toString(), 12));
		
		            //tipo de movimentação: “1” para I, “2” para C
		            linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("tipoMovBH",
		                    this.getTipoMoveBh(bancoHoras.getTipo()), 1));
		
		            listaLinhaArquivoRelatorio.add(linhaArquivoRelatorio);   
		          }
        }
        
        
        return listaLinhaArquivoRelatorio;
    }
    
    /**
     * Maps "I" to "1" and "C" to "2"; any other value, including null, gives an empty string.
     */
    private String getTipoMoveBh(String tipoDoBancoDados) {
    	String retorno="";
    	
		if("I".equals(tipoDoBancoDados))
			retorno="1";
    	else if ("C".equals(tipoDoBancoDados))
    		retorno="2"; 	
    	    	
    	return retorno;
    }
}
