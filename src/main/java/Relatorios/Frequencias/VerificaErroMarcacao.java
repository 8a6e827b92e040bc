/*
 * Checks the clock marks (Marcacao) held by a Principal's SubRelatorio entries and writes error
 * notes back onto those entries. verificaMarcacoes is the entry point: it walks every mark in
 * order and builds groups, starting a new group when the gap exceeds a limit based on workload. It
 * flags marks ten minutes or less after the previous one. It then calls verifica for the checks
 * made per entry and finally flags the entry where the last group began if that group has an odd
 * mark count. The group list and its starting index are instance state, shared by these steps and
 * kept between calls on the same object.
 */
package Relatorios.Frequencias;

import Modelo.Marcacao;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class VerificaErroMarcacao {

    /**
     * Raw list of Marcacao forming the current group. It is not emptied when verificaMarcacoes
     * starts, so a second call on the same instance continues the previous call's last group.
     */
    private ArrayList grupo = new ArrayList();
    /**
     * Index into principal.getListaMarcacoes() of the entry where the current group started. It
     * stays 0 until the first new group is started.
     */
    private int indiceSubRelatorio = 0;
    /**
     * formato renders mark times as HH:mm and formatoData renders dates as dd/MM inside the error
     * messages.
     */
    SimpleDateFormat formato = new SimpleDateFormat("HH:mm");
    SimpleDateFormat formatoData = new SimpleDateFormat("dd/MM");

    /**
     * An entry counts as open when it has an odd mark count starting with "E", or an even count
     * starting with "S". An open entry is flagged "Faltando Marcação" when there is no next entry
     * or the next has no marks. It is flagged "Intervalo grande" when the next entry's first mark
     * is more than nine hours after its own last mark. Empty entries and entries matching neither
     * pattern are left unchanged.
     */
    public void verifica(Principal principal) {
        for (int i = 0; i < principal.getListaMarcacoes().size(); i++) {
            SubRelatorio subAtual = (SubRelatorio) principal.getListaMarcacoes().get(i);
            SubRelatorio subProximo = null;
            if ((i + 1) < principal.getListaMarcacoes().size()) {
                subProximo = (SubRelatorio) principal.getListaMarcacoes().get(i + 1);
            }
            // nove horas
           long tempo = 32400000;
           if (!subAtual.getListaMarcacoes().isEmpty()) {
                if (subAtual.getListaMarcacoes().size() % 2 != 0) {
                    Marcacao primeiraMarcacaoAtual = (Marcacao) subAtual.getListaMarcacoes().get(0);
                    if (primeiraMarcacaoAtual.getTpMarcacao().equalsIgnoreCase("E")) {
                        Marcacao ultimaMarcacaoAtual = (Marcacao) subAtual.getListaMarcacoes().get(subAtual.getListaMarcacoes().size() - 1);
                        if (subProximo != null) {
                            if (!subProximo.getListaMarcacoes().isEmpty()){    
                                Marcacao primeiraMarcacaoProximo = (Marcacao) subProximo.getListaMarcacoes().get(0);
                                // Example: a last mark at 18:00 and a next first mark at 08:00 the
                                // following day give 50,400,000 ms, which is above 32,400,000, so
                                // the entry is flagged. 22:00 to 06:00 is 28,800,000 ms and
                                // passes.
                                if((iniciandoMarcacao(primeiraMarcacaoProximo).getTimeInMillis()-iniciandoMarcacao(ultimaMarcacaoAtual).getTimeInMillis()) > tempo){
                                    subAtual.setObservacoes("Erro Marcação");
                                    // Each side prints as "dd/MM " followed by the type letter and
                                    // HH:mm with no space, for example "S18:00".
                                    subAtual.setErroMarcacao("Intervalo grande entre Marcações \n" + 
                                            formatoData.format(ultimaMarcacaoAtual.getDtMarcacao()) + " "+ultimaMarcacaoAtual.getTpMarcacao()+formato.format(ultimaMarcacaoAtual.getHrMarcacao())+" , "+ 
                                            formatoData.format(primeiraMarcacaoProximo.getDtMarcacao())+" "+primeiraMarcacaoProximo.getTpMarcacao()+formato.format(primeiraMarcacaoProximo.getHrMarcacao()));
                                }
                            }else{
                                 subAtual.setObservacoes("Erro Marcação");
                                 subAtual.setErroMarcacao("Faltando Marcação");
                            }    
                        }else{
                               subAtual.setObservacoes("Erro Marcação");
                               subAtual.setErroMarcacao("Faltando Marcação"); 
                        }
                   }
                }else{
                    // The even-count branch mirrors the odd one. Only the required first type ("S"
                    // instead of "E") differs.
                    Marcacao primeiraMarcacaoAtual = (Marcacao) subAtual.getListaMarcacoes().get(0);
                    if (primeiraMarcacaoAtual.getTpMarcacao().equalsIgnoreCase("S")) {
                        Marcacao ultimaMarcacaoAtual = (Marcacao) subAtual.getListaMarcacoes().get(subAtual.getListaMarcacoes().size() - 1);
                        if (subProximo != null) {
                            if (!subProximo.getListaMarcacoes().isEmpty()){    
                                Marcacao primeiraMarcacaoProximo = (Marcacao) subProximo.getListaMarcacoes().get(0);
                                if((iniciandoMarcacao(primeiraMarcacaoProximo).getTimeInMillis()-iniciandoMarcacao(ultimaMarcacaoAtual).getTimeInMillis()) > tempo){
                                    subAtual.setObservacoes("Erro Marcação");
                                    subAtual.setErroMarcacao("Intervalo grande entre Marcações \n" + 
                                            formatoData.format(ultimaMarcacaoAtual.getDtMarcacao()) + " "+ultimaMarcacaoAtual.getTpMarcacao()+formato.format(ultimaMarcacaoAtual.getHrMarcacao())+" , "+ 
                                            formatoData.format(primeiraMarcacaoProximo.getDtMarcacao())+" "+primeiraMarcacaoProximo.getTpMarcacao()+formato.format(primeiraMarcacaoProximo.getHrMarcacao()));
                                }
                            }else{
                                 subAtual.setObservacoes("Erro Marcação");
                                 subAtual.setErroMarcacao("Faltando Marcação");
                            }    
                        }else{
                               subAtual.setObservacoes("Erro Marcação");
                               subAtual.setErroMarcacao("Faltando Marcação"); 
                        }    
                    }        
                }
              
            }
        }   
    }
    
    /**
     * Combines the date from getDtMarcacao with the hour and minute from getHrMarcacao and zeroes
     * the seconds, while milliseconds stay as in the date. Calendar.HOUR is the 12-hour field set
     * here with a value from 0 to 23. The lenient default Calendar carries values above 11 forward
     * from the AM/PM half already held by the date.
     */
    public Calendar iniciandoMarcacao(Marcacao marcacao){
        Calendar m = Calendar.getInstance();
        m.setTime(marcacao.getDtMarcacao());  
        m.set(Calendar.HOUR,marcacao.getHrMarcacao().getHours());  
        m.set(Calendar.MINUTE,marcacao.getHrMarcacao().getMinutes());  
        m.set(Calendar.SECOND,0);
        return m;  
    }

    public void verificaMarcacoes(Principal principal) {
        for (int i = 0; i < principal.getListaMarcacoes().size(); i++) {
            SubRelatorio subRelatorio = (SubRelatorio) principal.getListaMarcacoes().get(i);
            for (int j = 0; j < subRelatorio.getListaMarcacoes().size(); j++) {
                Marcacao marcacao = (Marcacao) subRelatorio.getListaMarcacoes().get(j);
                // formatado o horario atual
                Calendar m = Calendar.getInstance();
                m.setTime(marcacao.getDtMarcacao());
                m.set(Calendar.HOUR,marcacao.getHrMarcacao().getHours());
                m.set(Calendar.MINUTE,marcacao.getHrMarcacao().getMinutes());
                m.set(Calendar.SECOND,0);
                // formatando ultima marcacao do grupo //
                Marcacao marcacao1  = buscaUltMarcacaoGrupo();
                // Null only while grupo is empty, which means the first mark this instance sees.
                // That mark starts the group with no checks.
                if (marcacao1 != null) {
                    Calendar m1 = Calendar.getInstance();
                    m1.setTime(marcacao1.getDtMarcacao());
                    m1.set(Calendar.HOUR,marcacao1.getHrMarcacao().getHours());
                    m1.set(Calendar.MINUTE,marcacao1.getHrMarcacao().getMinutes());
                    m1.set(Calendar.SECOND,0);
                    // A gap below 600001 ms means 10 minutes or less. A negative gap, from a mark
                    // earlier than the group's last one, also passes this test and is flagged.
                    if ((m.getTimeInMillis()-m1.getTimeInMillis()) < 600001) {
                        subRelatorio.setObservacoes("Erro Marcação");
                        subRelatorio.setErroMarcacao("Marcações muito próximas "+marcacao1.getTpMarcacao() + formato.format(marcacao1.getHrMarcacao())+" "+ marcacao.getTpMarcacao()+formato.format(marcacao.getHrMarcacao()));
                        
                    }
                    
                    double aux = 32400000;// 9 horas em milisegundos 
                    if (subRelatorio.getCargaHor() > 0) {
                        // cargaHor is taken as minutes plus 40%. For example, 480 gives 480 ×
                        // 60000 × 1.4 = 40,320,000 ms, or 11 h 12 min. A cargaHor of zero or less
                        // keeps the nine-hour default.
                        aux = (subRelatorio.getCargaHor() * 60000)*(1.4);// calcula 40% em cima em milisegundos 
                    }
                    long tempo = (long) aux;
                    //se tiver desconto de hora faz a validação cmo o desconto//
                    tempo = tempo + subRelatorio.getDescontoDiurno();
                    // Both discount values are added as they are to the millisecond limit, which
                    // widens the gap allowed before a new group starts.
                    tempo = tempo + subRelatorio.getDescontoNoturno();
                    // A gap above the limit closes the current group without checking it and
                    // starts a new one with this mark, recording this entry's index. Otherwise the
                    // mark joins the current group.
                    if ((m.getTimeInMillis()-m1.getTimeInMillis()) > tempo) {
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
            // fim busca por subgrupos de marcações //
        }
        
        // Runs after grouping and before the parity check. Its flags do not change grupo, and the
        // parity flag below is set after it on the same entry.
        verifica(principal);
        
        // Only the last group's size is tested, because earlier groups were cleared when each new
        // group began. The get needs indiceSubRelatorio to exist in this principal's list.
        if ((grupo.size() % 2) != 0) {
            SubRelatorio sub = (SubRelatorio) principal.getListaMarcacoes().get(indiceSubRelatorio);
            // The comparison ignores case, so "Complemento" is exempt as well.
            if (!sub.getDefinicao().equalsIgnoreCase("complemento")) {
                sub.setObservacoes("Erro Marcação");
                sub.setErroMarcacao("Faltando Marcação");
            }
        }
    }

    //metodo para duplas marcações do primeiro dia do relatorio caso a primeira batida seja uma saida// 
    private boolean verificaPrimDiaRelatorioMarcacaoSaida(Principal principal) {
        SubRelatorio sub = (SubRelatorio) principal.getListaMarcacoes().get(indiceSubRelatorio);
        Format formato = new SimpleDateFormat("ddMMyyyy");
        if (formato.format(principal.getDtInicial()).equalsIgnoreCase(formato.format(sub.getData()))) {
            if (!grupo.isEmpty()) {
                Marcacao marcacao = (Marcacao) grupo.get(0);
                if (marcacao.getTpMarcacao().equalsIgnoreCase("S")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the last mark added, or null when no group exists yet.
     */
    private Marcacao buscaUltMarcacaoGrupo() {
        if (grupo.isEmpty()) {
            return null;
        }
        return (Marcacao) grupo.get(grupo.size() - 1);

    }
}
