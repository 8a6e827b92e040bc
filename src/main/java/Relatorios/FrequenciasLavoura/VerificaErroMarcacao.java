/*
 * Scans a report's days for punch errors and records any problem on that day through
 * setObservacoes and setErroMarcacao. verificaMarcacoes reads every Marcacao of every SubRelatorio
 * in list order and flags any punch made at most ten minutes after the previous one. It also
 * splits the punches into groups wherever the gap between two punches exceeds a limit set per day.
 * It then calls verifica, which compares each day's last punch with the next day's first punch.
 * Finally, if the last group has an odd number of punches, it marks the day where that group
 * began. grupo and indiceSubRelatorio are instance fields that keep their values between calls.
 */
package Relatorios.FrequenciasLavoura;

import Modelo.Marcacao;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class VerificaErroMarcacao {
    /**
     * Holds the punches of the current group in reading order. It is cleared only when a gap
     * exceeds the limit, not at the start of a call.
     */
    private ArrayList grupo = new ArrayList();
    /**
     * Index into principal.getListaMarcacoes() of the day whose punch opened the current group. It
     * stays 0 until a large gap resets the group.
     */
    private int indiceSubRelatorio = 0;
   
    /**
     * These patterns are used only in message text: "HH:mm" gives 24-hour times such as 22:05, and
     * "dd/MM" gives day and month such as 05/03.
     */
    SimpleDateFormat formato = new SimpleDateFormat("HH:mm");
    SimpleDateFormat formatoData = new SimpleDateFormat("dd/MM");
    /**
     * Checks each day only when its punches spill into the next day. That is the case for an odd
     * count starting with "E" or an even count starting with "S". In either case the day's last
     * punch is compared with the next day's first punch.
     */
    public void verifica(Principal principal){
        for(int i = 0; i < principal.getListaMarcacoes().size(); i++){
            SubRelatorio subAtual = (SubRelatorio) principal.getListaMarcacoes().get(i);            
            SubRelatorio subProximo = null;
            if((i+1) < principal.getListaMarcacoes().size()){
                subProximo = (SubRelatorio) principal.getListaMarcacoes().get(i+1);
            }            
        //intervalo maximo de 9 horas
        long tempo = 32400000;
        // The limit here is fixed at 32,400,000 ms (9 h), unlike verificaMarcacoes, which derives
        // it from cargaHor. Days with no punches are skipped.
        if(! subAtual.getListaMarcacoes().isEmpty()){
            if((subAtual.getListaMarcacoes().size() % 2) != 0){//se qtd de marcacoes for impar
                Marcacao primeiraMarcacaoAtual = (Marcacao)subAtual.getListaMarcacoes().get(0);
                if(primeiraMarcacaoAtual.getTpMarcacao().equalsIgnoreCase("E")){ // procura um E no inicio
                    Marcacao ultimaMarcacaoAtual = (Marcacao)subAtual.getListaMarcacoes().get(subAtual.getListaMarcacoes().size()-1);
                    // Both a missing next day (the current one is last in the list) and an empty
                    // next day give "Faltando Marcação".
                    if(subProximo != null){//Se tem dia seguinte
                        if(! subProximo.getListaMarcacoes().isEmpty()){ //Se o dia seguinte tem alguma marcacao
                            Marcacao primeiraMarcacaoProximo = (Marcacao)subProximo.getListaMarcacoes().get(0);
                            // Example: the last punch is E22:00 on 05/03 and the next day's first
                            // is S08:30 on 06/03. The gap is 37,800,000 ms, which exceeds
                            // 32,400,000, so the message ends with "05/03 E22:00 , 06/03 S08:30".
                            if((iniciandoMarcacao(primeiraMarcacaoProximo).getTimeInMillis() - iniciandoMarcacao(ultimaMarcacaoAtual).getTimeInMillis()) > tempo){//Se o intervalo é grande entre as marcacoes
                                //retorna Erro de marcacao no dia atual
                                subAtual.setObservacoes("Erro Marcação");
                                subAtual.setErroMarcacao("Intervalo grande entre Marcações \n" + 
                                formatoData.format(ultimaMarcacaoAtual.getDtMarcacao()) +" "+ ultimaMarcacaoAtual.getTpMarcacao() +  formato.format(ultimaMarcacaoAtual.getHrMarcacao()) + " , " + formatoData.format(primeiraMarcacaoProximo.getDtMarcacao()) + " " +
                                primeiraMarcacaoProximo.getTpMarcacao() + formato.format(primeiraMarcacaoProximo.getHrMarcacao()));  
                            }                           
                        }else{//se não possui alguma marcacao
                            subAtual.setObservacoes("Erro Marcação");
                            subAtual.setErroMarcacao("Faltando Marcação");                         
                        } 
                    
                    }else{//ERRO! FALTA MARCAÇÃO PROXIMO DIA
                            subAtual.setObservacoes("Erro Marcação");
                            subAtual.setErroMarcacao("Faltando Marcação"); 
                    }
                }
            }else{//CASO MARCACOES PARES
                // An even count that starts with "E" gets no cross-day check. Only a leading "S"
                // leads to the same next-day comparison as above.
                Marcacao primeiraMarcacaoAtual = (Marcacao)subAtual.getListaMarcacoes().get(0);
                if(primeiraMarcacaoAtual.getTpMarcacao().equalsIgnoreCase("S")){ // se a 1ª marcacao é um S
                    Marcacao ultimaMarcacaoAtual = (Marcacao)subAtual.getListaMarcacoes().get(subAtual.getListaMarcacoes().size()-1);
                    if(subProximo != null){//Se tem dia seguinte
                        if(! subProximo.getListaMarcacoes().isEmpty()){ //Se o dia seguinte tem alguma marcacao
                            Marcacao primeiraMarcacaoProximo = (Marcacao)subProximo.getListaMarcacoes().get(0);
                            if((iniciandoMarcacao(primeiraMarcacaoProximo).getTimeInMillis() - iniciandoMarcacao(ultimaMarcacaoAtual).getTimeInMillis()) > tempo){//Se o intervalo é grande entre as marcacoes
                                //retorna Erro de marcacao no dia atual
                                subAtual.setObservacoes("Erro Marcação");
                                subAtual.setErroMarcacao("Intervalo grande entre Marcações \n" + 
                                formatoData.format(ultimaMarcacaoAtual.getDtMarcacao())+ " " + ultimaMarcacaoAtual.getTpMarcacao() +  formato.format(ultimaMarcacaoAtual.getHrMarcacao()) + " , " + formatoData.format(primeiraMarcacaoProximo.getDtMarcacao()) + " " +
                                primeiraMarcacaoProximo.getTpMarcacao() + formato.format(primeiraMarcacaoProximo.getHrMarcacao()));
                            }                           
                        }else{//se não possui alguma marcacao
                            subAtual.setObservacoes("Erro Marcação");
                            subAtual.setErroMarcacao("Faltando Marcação");                         
                        } 
                    
                    }else{// ERRO FALTA MARCAÇAO PROXIMO DIA!
                            subAtual.setObservacoes("Erro Marcação");
                            subAtual.setErroMarcacao("Faltando Marcação"); 
                    }
                }

            }
        }
            
        }
    
    }
    
    /**
     * Combines the date of getDtMarcacao with the hour and minute of getHrMarcacao, with seconds
     * set to zero, in the default time zone. verifica subtracts the millisecond values of two such
     * results.
     */
    public Calendar iniciandoMarcacao(Marcacao marcacao){
        Calendar m = Calendar.getInstance();
        m.setTime(marcacao.getDtMarcacao());
        m.set(m.HOUR, marcacao.getHrMarcacao().getHours());
        m.set(m.MINUTE, marcacao.getHrMarcacao().getMinutes());
        m.set(m.SECOND,0);
        
        return m;
    
    }
    
    
    public void verificaMarcacoes(Principal principal){
        for(int i = 0; i < principal.getListaMarcacoes().size(); i++){
           SubRelatorio subRelatorio= (SubRelatorio) principal.getListaMarcacoes().get(i); 
            for(int j = 0; j < subRelatorio.getListaMarcacoes().size(); j++){
                Marcacao marcacao = (Marcacao) subRelatorio.getListaMarcacoes().get(j);
                Calendar m = Calendar.getInstance();
                m.setTime(marcacao.getDtMarcacao());
                m.set(m.HOUR, marcacao.getHrMarcacao().getHours());
                m.set(m.MINUTE, marcacao.getHrMarcacao().getMinutes());
                m.set(m.SECOND,0);
                // The previous punch is the last one in grupo, which may come from an earlier day,
                // so gaps that cross midnight are measured too.
                Marcacao marcacao1 = buscaUltMarcacaoGrupo();//Marcacao do grupo
                if(marcacao1 != null){
                    Calendar m1 = Calendar.getInstance();
                    m1.setTime(marcacao1.getDtMarcacao());
                    m1.set(m1.HOUR, marcacao1.getHrMarcacao().getHours());
                    m1.set(m1.MINUTE, marcacao1.getHrMarcacao().getMinutes());
                    m1.set(m1.SECOND,0);
                    // The test is below 600001, so a gap of exactly 600,000 ms is flagged (08:00
                    // then 08:10). Any negative gap is also flagged, which covers a punch earlier
                    // than the one before it.
                    if((m.getTimeInMillis() - m1.getTimeInMillis()) < 600001){//SE AS MARCAÇÕES FOREM MUITO PROXIMAS (ATE 10 minutos)
                        subRelatorio.setObservacoes("Erro Marcação");
                        subRelatorio.setErroMarcacao("Marcações muito próximas " + marcacao1.getTpMarcacao() + formato.format(marcacao1.getHrMarcacao()) + " " + marcacao.getTpMarcacao() + formato.format(marcacao.getHrMarcacao()));
                    }
                    // Example: cargaHor 480 gives 480 × 60000 × 1.4 = 40,320,000 ms, or 11 h 12
                    // min. A cargaHor of zero or less keeps the 32,400,000 ms default.
                    double aux = 32400000;
                    if(subRelatorio.getCargaHor()>0){
                        aux = subRelatorio.getCargaHor()*60000*1.4;   //padrao: 32400000 milissegundos (9 horas)
                    }
                    long tempo = (long)aux; 
                    
                    // descontoDiurno and descontoNoturno are added unchanged to the millisecond
                    // limit, which raises it.
                    tempo += subRelatorio.getDescontoDiurno()+subRelatorio.getDescontoNoturno();
                    // Either way the punch is added to grupo. A gap above the limit first discards
                    // the old group and records day i as the start of the new one.
                    if((m.getTimeInMillis() - m1.getTimeInMillis()) > tempo){// SE O INTERVALO DE UM DIA É MUITO GRANDE JA INICIA UM GRUPO NOVO
                        grupo.clear();
                        indiceSubRelatorio = i;
                        grupo.add(marcacao);
                    }else{//SE ESTIVER TUDO OK, ADICIONA AO GRUPO
                        grupo.add(marcacao);
                    }

                }else{//PRIMEIRA MARCACAO
                    grupo.add(marcacao);
                }
            }        
        
        }
        // verifica runs after the grouping loop, so its messages are set after any proximity
        // message on the same day.
        verifica(principal);
        
        // Earlier groups were cleared away, so only the last group is checked here. An odd size
        // means one of its punches has no partner. The marked day is where that group began, and
        // it is skipped when its definicao is "complemento", ignoring case.
        if((grupo.size() % 2) != 0){// ERRO FALTOU MARCACAO
            SubRelatorio sub = (SubRelatorio) principal.getListaMarcacoes().get(indiceSubRelatorio);
            if(!sub.getDefinicao().equalsIgnoreCase("complemento")){
                    sub.setObservacoes("Erro Marcação");
                    sub.setErroMarcacao("Faltando Marcação");
            }
        }
    
    }

    private boolean verificaPrimDiaRelatorioMarcacaoSaida(Principal principal){
        SubRelatorio sub = (SubRelatorio) principal.getListaMarcacoes().get(indiceSubRelatorio);
        Format formato = new SimpleDateFormat("ddMMyyyy");
                if(formato.format(principal.getDtInicial()).equalsIgnoreCase(formato.format(sub.getData()))){
                    if(! grupo.isEmpty()){
                        Marcacao marcacao = (Marcacao) grupo.get(0);
                        if(marcacao.getTpMarcacao().equalsIgnoreCase("S")){
                            return true;
                        }            
                    }
                }
        return false;
    }

    /**
     * Returns the most recent punch in grupo, or null when the group is empty. verificaMarcacoes
     * treats null as the very first punch and simply adds it.
     */
    private Marcacao buscaUltMarcacaoGrupo() {
        if(grupo.isEmpty()){
            return null;        
        }else{        
            return (Marcacao) grupo.get(grupo.size()-1);        
        }    
    }
    
    
    
}
