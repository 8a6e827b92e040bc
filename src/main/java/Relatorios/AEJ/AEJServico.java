/*
 * Builds the report text by running a fixed sequence of line processors over one shared parameter
 * object. The constructor registers the processors in order. processarRelatorio packs its
 * arguments into a ProcessamentoLinhaArquivoParam and calls each processor in turn. Every list of
 * lines a processor returns is appended to an ArquivoRelatorioAEJ, whose string form is returned.
 * Records therefore appear in the output in the order the processors are registered, with the
 * trailer and signature lines that ArquivoRelatorioAEJ adds at the end.
 */
package Relatorios.AEJ;

import Banco.Conexao;

import Modelo.Funcionario;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AEJServico {

    /**
     * Processors in output order; processarRelatorio walks this list from front to back.
     */
    private final List<ProcessamentoLinhaArquivo> listaProcessamentoLinhaArquivo;

    public AEJServico() {
        listaProcessamentoLinhaArquivo = new ArrayList<>();
        // The list is created on the line above so the registration method can fill it.
        adicinarProcessamentosLinhas();
    }

    /**
     * The order of these adds is the order of record groups in the file: the Cabecalho processor's
     * lines come first and the PRTP identifier's lines come last. Moving an add moves that group.
     */
    private void adicinarProcessamentosLinhas() {
        listaProcessamentoLinhaArquivo.add(new ProcessamentoLinhaArquivoCabecalhoImpl());
        listaProcessamentoLinhaArquivo.add(new ProcessamentoLinhaArquivoRepUtilizadosImpl());
        listaProcessamentoLinhaArquivo.add(new ProcessamentoLinhaArquivoVinculosImpl());
        listaProcessamentoLinhaArquivo.add(new ProcessamentoLinhaArquivoHorarioContratualImpl());
        listaProcessamentoLinhaArquivo.add(new ProcessamentoLinhaArquivoMarcacoesImpl());
        listaProcessamentoLinhaArquivo.add(new ProcessamentoLinhaArquivoIdentificadorESocialImpl());
        listaProcessamentoLinhaArquivo.add(new ProcessamentoLinhaArquivoAusenciasBancoHorasImpl());
        listaProcessamentoLinhaArquivo.add(new ProcessamentoLinhaArquivoIdentificadorPRTPImpl());
    }

    public String processarRelatorio(Conexao conexao,
                                     Integer codigoEmpresa,
                                     List<Funcionario> listaFuncionarios,
                                     Date dataInicial,
                                     Date dataFinal,
                                     String fuso) throws Exception {
        ArquivoRelatorioAEJ arquivoRelatorioAEJ = new ArquivoRelatorioAEJ();
        // One parameter object is built per call and passed to every processor, so all of them see
        // the same connection, company, employees, date range and fuso.
        ProcessamentoLinhaArquivoParam processamentoLinhaArquivoParam = criaProcessamentoLinhaArquivoParam(conexao,
                codigoEmpresa,
                listaFuncionarios,
                dataInicial,
                dataFinal,
                fuso);

        // An exception from any processor ends the loop and propagates, so no partial text is
        // returned.
        for (ProcessamentoLinhaArquivo processamento :
                listaProcessamentoLinhaArquivo) {
            arquivoRelatorioAEJ.adicionarLinhasArquivoRelatorio(processamento.processar(processamentoLinhaArquivoParam));
        }

        // The string form adds the trailer and signature lines after the collected lines.
        return arquivoRelatorioAEJ.toString();
    }

    private ProcessamentoLinhaArquivoParam criaProcessamentoLinhaArquivoParam(Conexao conexao,
                                                                              Integer codigoEmpresa,
                                                                              List<Funcionario> listaFuncionarios,
                                                                              Date dataInicial, Date dataFinal,
                                                                              String fuso) {
        ProcessamentoLinhaArquivoParam processamentoLinhaArquivoParam = new ProcessamentoLinhaArquivoParam();
        processamentoLinhaArquivoParam.setCodigoEmpresa(codigoEmpresa);
        processamentoLinhaArquivoParam.setConexao(conexao);
        processamentoLinhaArquivoParam.setDataInicial(dataInicial);
        processamentoLinhaArquivoParam.setDataFinal(dataFinal);
        processamentoLinhaArquivoParam.setListaFuncionarios(listaFuncionarios);
        processamentoLinhaArquivoParam.setFuso(fuso);
        return processamentoLinhaArquivoParam;
    }
}
