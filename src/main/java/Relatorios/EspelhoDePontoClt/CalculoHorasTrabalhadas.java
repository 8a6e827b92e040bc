/*
 * Walks one day's punches in order and hands each entry that is directly followed by an exit to
 * VerificaTolDiurno, together with the current day's and the previous day's SubRelatorio. When the
 * day opens with an exit and the previous day has punches, it marks the previous day with
 * houveVirada and passes the previous day's last punch and this day's first punch to
 * VerificaTolNoturnoVirada. Each punch time is placed on its own day's date by copying the hours
 * and minutes from getHrMarcacao into a Calendar. subAnterior may be null, and then no cross-day
 * comparison is made.
 */
package Relatorios.EspelhoDePontoClt;

import Modelo.Marcacao;

import java.util.ArrayList;
import java.util.Calendar;

public class CalculoHorasTrabalhadas {
    /**
     * Expects each day's punches in time order, because each punch is paired with the next one and
     * indexes 0 and size-1 are taken as the day's first and last punches.
     */
    public void calcular(SubRelatorio subAnterior, SubRelatorio subRelatorio){
        
        ArrayList marcacoesDiaAtual = subRelatorio.getMarcacoesCalculo();
        boolean marcacaoIsDiaAnterior = false;
        
        for (int i = 0; i < marcacoesDiaAtual.size(); i++) {
            ArrayList marcacoesDiaAnterior = null;
            Marcacao ultDiaAnt = null, primDia = null;
            Calendar ult = null, prim = null, marcacaoAnterior = null;
            // Time of the punch just before this one, on the current day's date with seconds
            // cleared; it exists only from the second punch on.
            if (i > 0) {
                marcacaoAnterior = Calendar.getInstance();
                Marcacao anterior = (Marcacao) marcacoesDiaAtual.get(i - 1);
                marcacaoAnterior.setTime(subRelatorio.getData());
                marcacaoAnterior.set(Calendar.HOUR_OF_DAY, anterior.getHrMarcacao().getHours());
                marcacaoAnterior.set(Calendar.MINUTE, anterior.getHrMarcacao().getMinutes());
                marcacaoAnterior.set(Calendar.SECOND, 0);
            }
            
            if(subAnterior != null){
                marcacoesDiaAnterior = subAnterior.getMarcacoesCalculo(); 
                // Both days need at least one punch; otherwise ult, prim and ultDiaAnt stay null
                // and both cross-day checks below are skipped. These values come out the same on
                // every pass of the loop.
                if(!marcacoesDiaAtual.isEmpty() && !marcacoesDiaAnterior.isEmpty()){
                    ultDiaAnt = (Marcacao) marcacoesDiaAnterior.get(marcacoesDiaAnterior.size() - 1);
                    primDia = (Marcacao) marcacoesDiaAtual.get(0);
                    
                    ult = Calendar.getInstance();
                    ult.setTime(subAnterior.getData());
                    ult.set(Calendar.HOUR_OF_DAY, ultDiaAnt.getHrMarcacao().getHours());
                    ult.set(Calendar.MINUTE, ultDiaAnt.getHrMarcacao().getMinutes());
                    ult.set(Calendar.SECOND, ultDiaAnt.getHrMarcacao().getSeconds());
                    
                    prim = Calendar.getInstance();
                    prim.setTime(subRelatorio.getData());
                    prim.set(Calendar.HOUR_OF_DAY, primDia.getHrMarcacao().getHours());
                    prim.set(Calendar.MINUTE, primDia.getHrMarcacao().getMinutes());
                    prim.set(Calendar.SECOND, primDia.getHrMarcacao().getSeconds());
                }
            }
            
            Marcacao marcacaoAtual = (Marcacao) marcacoesDiaAtual.get(i);
            Marcacao proximaMarcacao = null;
            Calendar calendarioMarcacao = Calendar.getInstance();
            calendarioMarcacao.setTime(subRelatorio.getData());
            calendarioMarcacao.set(Calendar.HOUR, marcacaoAtual.getHrMarcacao().getHours());
            calendarioMarcacao.set(Calendar.MINUTE, marcacaoAtual.getHrMarcacao().getMinutes());
            calendarioMarcacao.set(Calendar.SECOND, 0);
            Calendar calendarioProxima = Calendar.getInstance();
            
            // The last punch has no successor, so calendarioProxima keeps the current time in that
            // case; it is read only in the entry/exit branch, which requires a successor.
            if (i < marcacoesDiaAtual.size() - 1) {
                proximaMarcacao = (Marcacao) marcacoesDiaAtual.get(i + 1);
                calendarioProxima.setTime(subRelatorio.getData());
                calendarioProxima.set(Calendar.HOUR, proximaMarcacao.getHrMarcacao().getHours());
                calendarioProxima.set(Calendar.MINUTE, proximaMarcacao.getHrMarcacao().getMinutes());
                calendarioProxima.set(Calendar.SECOND, 0);
            }
            
            // intervalo de 6 horas (21600000 ms) entre marcações
            if (marcacaoAtual.getTpMarcacao().equalsIgnoreCase("E") && proximaMarcacao != null
                    && proximaMarcacao.getTpMarcacao().equalsIgnoreCase("S")) {
                // For the day's first pair, the flag passed is false only when this entry comes
                // less than six hours after the previous day's last punch. For example, a gap of 5
                // hours (18,000,000 ms) gives false, and having no previous-day punch gives true.
                if (i == 0) {
                    if(ult != null){
                        if (calendarioMarcacao.getTimeInMillis() - ult.getTimeInMillis() < 21600000l) {
                            new VerificaTolDiurno().verifica(subRelatorio, subAnterior, calendarioMarcacao, calendarioProxima, false);
                        } else {
                            new VerificaTolDiurno().verifica(subRelatorio, subAnterior, calendarioMarcacao, calendarioProxima, true);
                            marcacaoIsDiaAnterior = false;
                        }
                    } else {
                        new VerificaTolDiurno().verifica(subRelatorio, subAnterior, calendarioMarcacao, calendarioProxima, true);
                        marcacaoIsDiaAnterior = false;
                    }
                } else {
                    // Later pairs are compared with the punch just before them, but only while
                    // marcacaoIsDiaAnterior is true; otherwise true is passed.
                    if (marcacaoIsDiaAnterior && calendarioMarcacao.getTimeInMillis() - marcacaoAnterior.getTimeInMillis() < 21600000l) {
                        new VerificaTolDiurno().verifica(subRelatorio, subAnterior, calendarioMarcacao, calendarioProxima, false);
                    } else {
                        new VerificaTolDiurno().verifica(subRelatorio, subAnterior, calendarioMarcacao, calendarioProxima, true);
                        marcacaoIsDiaAnterior = false;
                    }
                }
               
                
                // saída como primeira marcação: jornada iniciada no dia anterior
           } else if (i == 0 && marcacaoAtual.getTpMarcacao().equalsIgnoreCase("S")) {
                  // ultDiaAnt is set only when subAnterior exists and both days have punches, so
                  // the calls on subAnterior below never receive a null day.
                  if(ultDiaAnt != null){
                    subAnterior.setHouveVirada(true);
                    new VerificaTolNoturnoVirada().verifica(subAnterior, subRelatorio, ult, prim);
               }
            }
            
            if (i == marcacoesDiaAtual.size() - 1) {
                break;
            }
          
        }
    }
}
