package Relatorios.FrequenciasPecuaria;

import Relatorios.FrequenciasLavoura.SubRelatorio;

import Modelo.Marcacao;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * grupo and indiceSubRelatorio are instance state and are never reset when verificaMarcacoes
 * starts. A reused instance begins from the previous run's last group, so use one instance per
 * report.
 */
public class VerificaErroMarcacao {

    // Grupo de marcações consecutivas
    private ArrayList grupo = new ArrayList();

    // Índice da Lista para subRelatorio.
    private int indiceSubRelatorio = 0;

    /**
     * SimpleDateFormat is not thread-safe, so an instance must not be shared across threads.
     */
    SimpleDateFormat formato = new SimpleDateFormat("HH:mm");

    SimpleDateFormat formatoData = new SimpleDateFormat("dd/MM");

    /**
     * Verificando algumas irregularidades
     * @param principal
     */
    public void verifica(Principal principal) {
        // An open sequence is an odd count starting with E or an even count starting with S. For
        // one, it compares the last mark with the next sub-report's first mark. A gap over 9 h (9
        // × 3,600,000 = 32,400,000 ms) is flagged as a large interval. A missing or empty next
        // sub-report is flagged as a missing mark.
        for (int i = 0; i < principal.getListaMarcacoes().size(); i++) {

            SubRelatorio subAtual = (SubRelatorio) principal.getListaMarcacoes().get(i);
            SubRelatorio subProximo = null;

            // Esse IF verifica se o "i" é meno que o tamanho da lista e verifica se é o ultimo item da lista.
            if (i + 1 < principal.getListaMarcacoes().size()) {
                subProximo = (SubRelatorio) principal.getListaMarcacoes().get(i + 1);
            }

            // Tempo (9 horas) para mensagem de "Intervalo grande entre Marcações".
            long tempo = 32400000;

            //Instanciando Marcações
            Marcacao primeiraMarcacaoAtual;
            Marcacao ultimaMarcacaoAtual;
            Marcacao primeiraMarcacaoProximo;

            if (!subAtual.getListaMarcacoes().isEmpty()) {

                // Verifica se a lista de marcações são ímpar.
                if (subAtual.getListaMarcacoes().size() % 2 != 0) {

                    // Recupere a primeira marcação do subATUAL - 1ª Marcação de um grupos de  marcações
                    primeiraMarcacaoAtual = (Marcacao) subAtual.getListaMarcacoes().get(0);

                    // Verifica se a Primeira Marcacao é E.
                    if (primeiraMarcacaoAtual.getTpMarcacao().equalsIgnoreCase("E")) {

                        // Recupere a ultima marcação do subATUAL;
                        ultimaMarcacaoAtual = (Marcacao) subAtual.getListaMarcacoes().get(subAtual.getListaMarcacoes().size() - 1);

                        // The last sub-report in the list has no next one, so an open sequence
                        // there always counts as a missing mark.
                        if (subProximo != null) {
                            // Verifica se o SUBRELATÓRIO é PROXIMO ESTA VAZIO, se não,  recupere a primeira marcação.
                            if (!subProximo.getListaMarcacoes().isEmpty()) {

                                primeiraMarcacaoProximo = (Marcacao) subProximo.getListaMarcacoes().get(0);

                                // verificar se há mais de 9 Horas de intervalo entre as marcações.
                                if ((iniciandoMarcacao(primeiraMarcacaoProximo).getTimeInMillis() - iniciandoMarcacao(ultimaMarcacaoAtual).getTimeInMillis()) > tempo) {
                                    subAtual.setObservacoes("Erro Marcação");
                                    subAtual.setErroMarcacao("Intervalo grande entre Marcações \n" + formatoData.format(ultimaMarcacaoAtual.getDtMarcacao()) + " " + ultimaMarcacaoAtual.getTpMarcacao() + formato.format(ultimaMarcacaoAtual.getHrMarcacao()) + " , "
                                            + formatoData.format(primeiraMarcacaoProximo.getDtMarcacao()) + " " + primeiraMarcacaoProximo.getTpMarcacao() + formato.format((primeiraMarcacaoProximo.getHrMarcacao())));
                                }
                            } else {
                                subAtual.setObservacoes("Erro Marcação");
                                subAtual.setErroMarcacao("Faltando Marcação");

                            }
                        } else {
                            subAtual.setObservacoes("Erro Marcação");
                            subAtual.setErroMarcacao("Faltando Marcação");
                        }

                    }
                } else {
                    // Recupere a primeira marcação do subATUAL - 1ª Marcação de um grupos de  marcações
                    primeiraMarcacaoAtual = (Marcacao) subAtual.getListaMarcacoes().get(0);

                    // Verifica se a Primeira Marcacao é S.
                    if (primeiraMarcacaoAtual.getTpMarcacao().equalsIgnoreCase("S")) {

                        // Recupere a ultima marcação do subATUAL;
                        ultimaMarcacaoAtual = (Marcacao) subAtual.getListaMarcacoes().get(subAtual.getListaMarcacoes().size() - 1);

                        if (subProximo != null) {
                            // Verifica se o SUBRELATÓRIO é PROXIMO ESTA VAZIO, se não,  recupere a primeira marcação.
                            if (!subProximo.getListaMarcacoes().isEmpty()) {

                                primeiraMarcacaoProximo = (Marcacao) subProximo.getListaMarcacoes().get(0);

                                // verificar se há mais de 9 Horas de intervalo entre as marcações.
                                if ((iniciandoMarcacao(primeiraMarcacaoProximo).getTimeInMillis() - iniciandoMarcacao(ultimaMarcacaoAtual).getTimeInMillis()) > tempo) {
                                    subAtual.setObservacoes("Erro Marcação");
                                    subAtual.setErroMarcacao("Intervalo grande entre Marcações \n" + formatoData.format(ultimaMarcacaoAtual.getDtMarcacao()) + " " + ultimaMarcacaoAtual.getTpMarcacao() + formato.format(ultimaMarcacaoAtual.getHrMarcacao()) + " , "
                                            + formatoData.format(primeiraMarcacaoProximo.getDtMarcacao()) + " " + primeiraMarcacaoProximo.getTpMarcacao() + formato.format((primeiraMarcacaoProximo.getHrMarcacao())));
                                }
                            } else {
                                subAtual.setObservacoes("Erro Marcação");
                                subAtual.setErroMarcacao("Faltando Marcação");
                            }
                        } else {
                            subAtual.setObservacoes("Erro Marcação");
                            subAtual.setErroMarcacao("Faltando Marcação");
                        }
                    }
                }
            }
        }
    }

    /**
     * Seconds are zeroed, so differences between two results are whole minutes. Each call returns
     * a new Calendar.
     */
    public Calendar iniciandoMarcacao(Marcacao marcacao) {

        // Monta a data da marcação com o seu horário
        Calendar m = Calendar.getInstance();
        m.setTime(marcacao.getDtMarcacao());
        m.set(Calendar.HOUR, marcacao.getHrMarcacao().getHours());
        m.set(Calendar.MINUTE, marcacao.getHrMarcacao().getMinutes());
        m.set(Calendar.SECOND, 0);

        return m;
    }

    /**
     * Metodo fará com que a ultima marcação do dia seja utilizada como primeira do inicio do novo período.
     *
     * @param principal
     */
    public void verificaMarcacoes(Principal principal) {
        // Walks every mark in list order and builds groups. A mark joins the current group unless
        // its gap from the previous mark exceeds the limit. In that case it starts a new group,
        // and its sub-report index is recorded. Only the last group survives the loop.
        for (int i = 0; i < principal.getListaMarcacoes().size(); i++) {

            SubRelatorio subRelatorio = (SubRelatorio) principal.getListaMarcacoes().get(i);

            for (int j = 0; j < subRelatorio.getListaMarcacoes().size(); j++) {

                // Pega a marcação do relatório atual
                Marcacao marcacao = (Marcacao) subRelatorio.getListaMarcacoes().get(j);

                Calendar m = Calendar.getInstance();
                m.setTime(marcacao.getDtMarcacao());
                m.set(Calendar.HOUR, marcacao.getHrMarcacao().getHours());
                m.set(Calendar.MINUTE, marcacao.getHrMarcacao().getMinutes());
                m.set(Calendar.SECOND, 0);

                // Pega a marcação anterior
                Marcacao marcacao1 = buscaUltMarcacaoGrupo();

                // Only the very first mark of a fresh instance has no predecessor. It starts the
                // group without any check.
                if (marcacao1 != null) {
                    Calendar m1 = Calendar.getInstance();
                    m1.setTime(marcacao1.getDtMarcacao());
                    m1.set(Calendar.HOUR, marcacao1.getHrMarcacao().getHours());
                    m1.set(Calendar.MINUTE, marcacao1.getHrMarcacao().getMinutes());
                    m1.set(Calendar.SECOND, 0);

                    // Any difference below 600,001 ms is flagged, including exactly 10 minutes
                    // (600,000 ms).
                    if ((m.getTimeInMillis() - m1.getTimeInMillis()) < 600001) { // tempo de até 10 min gera erro
                        subRelatorio.setObservacoes("Erro Marcação");
                        subRelatorio.setErroMarcacao("Marcações muito próximas " + marcacao1.getTpMarcacao() + formato.format(marcacao1.getHrMarcacao())
                                + " " + marcacao.getTpMarcacao() + formato.format(marcacao.getHrMarcacao()));

                    }

                    //Verificar o total de carga horária da jornada *1.4 tempo total da jornada.
                    double aux = 32400000;  // por default são 09Hs de trabalho
                    // cargaHor is in minutes. For example, 480 × 60,000 = 28,800,000 ms, and × 1.4
                    // gives 40,320,000 ms (11 h 12 min). Zero or negative keeps the 9 h default.
                    if(subRelatorio.getCargaHor() > 0){
                        aux = (subRelatorio.getCargaHor() * 60000) * 1.4; // minutos * 60000 ms
                    }
                    long tempo = (long) aux;

                    // Both discounts are added to the millisecond limit as they are.
                    tempo += subRelatorio.getDescontoDiurno();
                    tempo += subRelatorio.getDescontoNoturno();

                    // Only a gap strictly greater than the limit starts a new group. Clearing
                    // drops the earlier group.
                    if ((m.getTimeInMillis() - m1.getTimeInMillis()) > tempo) {
                        grupo.clear();
                        indiceSubRelatorio = i;
                        grupo.add(marcacao);
                    } else {
                        grupo.add(marcacao);
                    }

                } else {
                    grupo.add(marcacao);
                }
            }
        }
        // Runs after grouping, so its messages overwrite a "Marcações muito próximas" set on the
        // same sub-report. The odd-group check below runs last and overwrites both.
        verifica(principal);
        // An odd count means an unmatched entry or exit in the last group. If the group never
        // split, indiceSubRelatorio stays 0 and the first sub-report is marked.
        if (grupo.size() % 2 != 0) {

            // Pega o subrelatorio da quelas ubltimas marcações
            SubRelatorio sub = (SubRelatorio) principal.getListaMarcacoes().get(indiceSubRelatorio);
            // Ignora subrelatórios de complemento
            if(!sub.getDefinicao().equalsIgnoreCase("complemento")){
                sub.setObservacoes("Erro Marcação");
                sub.setErroMarcacao("Faltando Marcação");
            }
        }
    }

    /**
     * Dates are compared as ddMMyyyy text, so the time of day is ignored.
     */
    private boolean verificaPrimDiaRelatorioMarcacaoSaida(Principal principal){

        SubRelatorio sub = (SubRelatorio) principal.getListaMarcacoes().get(indiceSubRelatorio);
        Format formato = new SimpleDateFormat("ddMMyyyy");

        if (formato.format(principal.getDtInicial()).equalsIgnoreCase(formato.format(sub.getData()))) {
            if(!grupo.isEmpty()){
                Marcacao marcacao = (Marcacao) grupo.get(0);
                if (marcacao.getTpMarcacao().equalsIgnoreCase("S")) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Null here means no previous mark exists yet.
     */
    private Marcacao buscaUltMarcacaoGrupo() {
        if(grupo.isEmpty()){
            return null;
        }else{
            return (Marcacao)grupo.get(grupo.size()-1);
        }
    }

}
