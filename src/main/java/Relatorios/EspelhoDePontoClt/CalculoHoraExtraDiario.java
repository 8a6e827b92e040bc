/*
 * Splits one day's daytime and night-time overtime, both held in milliseconds, into tiered bands
 * and writes the results back onto that day's SubRelatorio. calcula works out the day type from
 * the date and the Parametro flags, stores that Parametro in parametroAtual, and then runs exactly
 * one of calculaDomingo, calculaSabado or calculaSemana. The band limits in Parametro are hour
 * counts, and the code turns them into milliseconds by multiplying by 3600000. Each calcula method
 * builds its totals in locals that start at zero, so calling it again for the same day replaces
 * that day's values instead of adding to them.
 */
package Relatorios.EspelhoDePontoClt;

import Modelo.Jornada;
import Modelo.Parametro;
import Modelo.Periodo;

import java.util.Date;

public class CalculoHoraExtraDiario {
    
    /**
     * Set by calcula from the day's SubRelatorio and read by every calculaX method, so calling one
     * of those directly before calcula or setParametroAtual leaves it null.
     */
    private Parametro parametroAtual;
    /**
     * False from construction until the first calcula call, and true after it; only setUsada can
     * set it back.
     */
    private boolean usada;
    private Date dtInicio, dtFim;
    
    private long horasExtraDiurnasPrimeirasSemana = 0, horasExtraDiurnasFaixa1Semana = 0,
         horasExtraDiurnasFaixa2Semana = 0, horasExtraDiurnasDemaisSemana = 0;
    private long horasExtraDiurnasPrimeirasSabado = 0, horasExtraDiurnasFaixa1Sabado = 0,
         horasExtraDiurnasFaixa2Sabado = 0, horasExtraDiurnasDemaisSabado = 0;
    private long horasExtraDiurnasPrimeirasDomingo = 0, horasExtraDiurnasFaixa1Domingo = 0,
         horasExtraDiurnasFaixa2Domingo = 0, horasExtraDiurnasDemaisDomingo = 0;
    private long horasExtraNoturnasPrimeirasDomingo = 0, horasExtraNoturnasFaixa1Domingo = 0,
         horasExtraNoturnasFaixa2Domingo = 0, horasExtraNoturnasDemaisDomingo = 0;
    private long horasExtraNoturnasPrimeirasSemana = 0, horasExtraNoturnasFaixa1Semana = 0,
         horasExtraNoturnasFaixa2Semana = 0, horasExtraNoturnasDemaisSemana = 0;
    private long horasExtraNoturnasPrimeirasSabado = 0, horasExtraNoturnasFaixa1Sabado = 0,
         horasExtraNoturnasFaixa2Sabado = 0, horasExtraNoturnasDemaisSabado = 0;
    private int nrDsr, nrDiaAnterior;
    
    private boolean descontar = true;
    
    public void setDtInicio(Date dt){
        this.dtInicio = dt;
    }
    
    public void setDtFim(Date dt){
        this.dtFim = dt;
    }
    
    public void setUsada(boolean b){
        this.usada = b;
    }
    
    
    public CalculoHoraExtraDiario(){
        setUsada(false);
    }
    
    public boolean isUsada(){
        return usada;
    }
    
    /**
     * Chooses the tier rules for the day. Date.getDay() numbers the week from 0 for Sunday to 6
     * for Saturday, so the first test matches when the day equals the rest day that the Jornada
     * holds as text, and 6 selects Saturday. A special rule applies only when its Parametro flag
     * is "N" in any case; otherwise, or on any other day, the weekday bands are used. The rest-day
     * test runs first, so a rest day of 6 takes the Sunday rules ahead of the Saturday ones. A
     * non-numeric vlDiaDsr makes Integer.parseInt throw NumberFormatException.
     */
    public void calcula(SubRelatorio sub, Jornada jornada){
      for(int i = 0; i < sub.getPeriodos().size(); i++){
         Periodo p = (Periodo) sub.getPeriodos().get(i);
        }
        
     setUsada(true);
     // The Parametro must be stored before the branch below, because every calculaX method reads
     // its limits from parametroAtual.
     setParametroAtual(sub.getParametro());
     if(sub.getData().getDay() == Integer.parseInt(jornada.getVlDiaDsr()) &&
         sub.getParametro().getStDsrDiaNormal().equalsIgnoreCase("N")) 
        calculaDomingo(sub);
     else if(sub.getData().getDay() == 6  &&
         sub.getParametro().getStSabDiaNormal().equalsIgnoreCase("N"))
     calculaSabado(sub);
     else 
        calculaSemana(sub);
        
    } 
    
    /**
     * Splits weekday overtime into four bands: the first he1normal hours (Primeiras), then up to
     * he2normal (Faixa1), then up to he3normal (Faixa2), and whatever is left (Demais). Worked
     * example with he1normal 2, he2normal 3, he3normal 4 and 5 hours of daytime overtime:
     * Primeiras gets 2h, Faixa1 1h, Faixa2 1h and Demais 1h, which adds back to the 5 hours.
     */
    public void calculaSemana(SubRelatorio sub){
        
        long faixa1Normal = 0, faixa2Normal = 0;
        long horasExtraDiurnasPrimeiras = 0, horasExtraDiurnasFaixa1 = 0,
            horasExtraDiurnasFaixa2 = 0, horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0, horasExtraNoturnasFaixa1 = 0,
            horasExtraNoturnasFaixa2 = 0, horasExtraNoturnasDemais = 0;
        
        // A band width is only set when its upper limit is positive. A zero he2normal leaves
        // faixa1Normal at 0, and a he2normal not above he1normal gives a width of zero or less;
        // the faixa1Normal > 0 test below treats both cases the same way.
        if(getParametroAtual().getHe2normal() > 0)
            faixa1Normal = (getParametroAtual().getHe2normal() - getParametroAtual().getHe1normal()) * 3600000;
            
        // Likewise, a zero or too-small he3normal leaves no band 2, so whatever passes band 1 goes
        // straight to Demais.
        if(getParametroAtual().getHe3normal() > 0)
            faixa2Normal = (getParametroAtual().getHe3normal() - getParametroAtual().getHe2normal()) * 3600000;
        
        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();
        
        // Only overtime strictly above he1normal is split. An amount equal to or below that limit,
        // including zero, all goes to Primeiras.
        if(horaExtraDiurna > getParametroAtual().getHe1normal() * 3600000){
            
            if (faixa1Normal > 0){
                
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                
                horaExtraDiurna -= (getParametroAtual().getHe1normal() * 3600000);
                
                if(horaExtraDiurna < 0)
                   horaExtraDiurna += (getParametroAtual().getHe1normal() * 3600000);
                
                // Band 1 is filled up to its width, and only the part beyond that width carries on
                // to band 2.
                if (horaExtraDiurna > faixa1Normal){
                    
                    horasExtraDiurnasFaixa1 += faixa1Normal;
                    horaExtraDiurna -= faixa1Normal;
                    
                } else{
                    horasExtraDiurnasFaixa1 += horaExtraDiurna;
                    horaExtraDiurna = 0;
                }
                
                if (faixa2Normal > 0){
                   if (horaExtraDiurna > faixa2Normal){
                       horasExtraDiurnasFaixa2 += faixa2Normal;
                       horaExtraDiurna -= faixa2Normal;
                       if(horaExtraDiurna < 0)
                           horaExtraDiurna += (getParametroAtual().getHe2normal() * 3600000);
                       }
                   else {
                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        horaExtraDiurna = 0;
                        } 
                   
                   // Only a positive remainder reaches Demais, so Demais stays 0 when band 2 took
                   // everything that was left.
                   if (horaExtraDiurna > 0) {
                       horasExtraDiurnasDemais += horaExtraDiurna;
                       }
                   }
                
                else {
                    horasExtraDiurnasDemais += horaExtraDiurna;
                    }
            } else {
                // Without a band 1 width, band 2 is skipped even if he3normal is set. The first
                // he1normal hours go to Primeiras and the rest, which is positive here, goes to
                // Demais.
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1normal() * 3600000);
                
                horasExtraDiurnasDemais += horaExtraDiurna;
                }
        } else {
                horasExtraDiurnasPrimeiras += horaExtraDiurna;
        }
        
        
        // Night-time overtime is tiered on its own against the same limits and starts again from
        // Primeiras. For example, 3 hours of daytime and 3 hours of night-time overtime with
        // he1normal 2 give 2 hours of Primeiras in each.
        if(horaExtraNoturna > getParametroAtual().getHe1normal() * 3600000){
            if (faixa1Normal > 0){
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                horaExtraNoturna -= (getParametroAtual().getHe1normal() * 3600000);
                
                if(horaExtraNoturna < 0)
                    horaExtraNoturna += (getParametroAtual().getHe1normal() * 3600000);
                
                if (horaExtraNoturna > faixa1Normal){
                    horasExtraNoturnasFaixa1 += faixa1Normal;
                    horaExtraNoturna -= faixa1Normal;
                } else{
                    horasExtraNoturnasFaixa1 += horaExtraNoturna;
                    horaExtraNoturna = 0;
                    }
                
                if (faixa2Normal > 0){
                   if (horaExtraNoturna > faixa2Normal){
                       horasExtraNoturnasFaixa2 += faixa2Normal;
                       horaExtraNoturna -= faixa2Normal;
                       
                       if(horaExtraNoturna < 0)
                           horaExtraNoturna += (getParametroAtual().getHe2normal() * 3600000);
                       }
                   else {
                       horasExtraNoturnasFaixa2 += horaExtraNoturna;
                       horaExtraNoturna = 0;
                       } 
                   
                   if (horaExtraNoturna > 0) {
                       horasExtraNoturnasDemais += horaExtraNoturna;
                       }
                   }
                
                else {
                    horasExtraNoturnasDemais += horaExtraNoturna;
                    }
            } else {
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                horaExtraNoturna -= (getParametroAtual().getHe1normal() * 3600000);
                
                horasExtraNoturnasDemais += horaExtraNoturna;
                }
        } else {
                horasExtraNoturnasPrimeiras += horaExtraNoturna;
        }
        
        // Only the weekday fields of sub are written; the Saturday and Sunday fields keep whatever
        // they already held.
        sub.setHorasExtraDiurnasPrimeirasSemana(horasExtraDiurnasPrimeiras);
        sub.setHorasExtraDiurnasFaixa1Semana(horasExtraDiurnasFaixa1);
        sub.setHorasExtraDiurnasFaixa2Semana(horasExtraDiurnasFaixa2);
        sub.setHorasExtraDiurnasDemaisSemana(horasExtraDiurnasDemais);
        sub.setHorasExtraNoturnasPrimeirasSemana(horasExtraNoturnasPrimeiras);
        sub.setHorasExtraNoturnasFaixa1Semana(horasExtraNoturnasFaixa1);
        sub.setHorasExtraNoturnasFaixa2Semana(horasExtraNoturnasFaixa2);
        sub.setHorasExtraNoturnasDemaisSemana(horasExtraNoturnasDemais);
    }
    
    /**
     * Uses the same band logic as calculaSemana, but takes its limits from he1sabado, he2sabado
     * and he3sabado and fills the Saturday fields of sub. For instance, with he1sabado 2 and both
     * he2sabado and he3sabado at 0, 3 hours of night-time overtime give 2 hours of Primeiras and 1
     * hour of Demais.
     */
    public void calculaSabado(SubRelatorio sub){
        
        long faixa1Normal = 0, faixa2Normal = 0;
        long horasExtraDiurnasPrimeiras = 0, horasExtraDiurnasFaixa1 = 0,
            horasExtraDiurnasFaixa2 = 0, horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0, horasExtraNoturnasFaixa1 = 0,
            horasExtraNoturnasFaixa2 = 0, horasExtraNoturnasDemais = 0;
        
        if(getParametroAtual().getHe2sabado() > 0){
            faixa1Normal = (getParametroAtual().getHe2sabado() - getParametroAtual().getHe1sabado()) * 3600000;
            }
            
        if(getParametroAtual().getHe3sabado() > 0){   
            faixa2Normal = (getParametroAtual().getHe3sabado() - getParametroAtual().getHe2sabado()) * 3600000;
            }
        
        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();
        
        // As on weekdays, an amount not above he1sabado stays wholly in Primeiras.
        if(horaExtraDiurna > getParametroAtual().getHe1sabado() * 3600000){
            
            if (faixa1Normal > 0){
                
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1sabado() * 3600000);
                
                if(horaExtraDiurna < 0)
                   horaExtraDiurna += (getParametroAtual().getHe1sabado() * 3600000);
                
                if (horaExtraDiurna > faixa1Normal){
                    
                    horasExtraDiurnasFaixa1 += faixa1Normal;
                    horaExtraDiurna -= faixa1Normal;
                    
                } else{
                    horasExtraDiurnasFaixa1 += horaExtraDiurna;
                    horaExtraDiurna = 0;
                }
                
                if (faixa2Normal > 0){
                   if (horaExtraDiurna > faixa2Normal){
                       horasExtraDiurnasFaixa2 += faixa2Normal;
                       horaExtraDiurna -= faixa2Normal;
                       if(horaExtraDiurna < 0)
                           horaExtraDiurna += (getParametroAtual().getHe2sabado() * 3600000);
                       }
                   else {
                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        horaExtraDiurna = 0;
                        } 
                   
                   if (horaExtraDiurna > 0) {
                       horasExtraDiurnasDemais += horaExtraDiurna;
                       }
                   }
                
                else {
                    horasExtraDiurnasDemais += horaExtraDiurna;
                    }
            } else {
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1sabado() * 3600000);
                
                horasExtraDiurnasDemais += horaExtraDiurna;
                }
        } else {
                horasExtraDiurnasPrimeiras += horaExtraDiurna;
              }
        
        
        // Night-time overtime is split independently, against the same Saturday limits.
        if(horaExtraNoturna > getParametroAtual().getHe1sabado() * 3600000){
            if (faixa1Normal > 0){
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000);
                horaExtraNoturna -= (getParametroAtual().getHe1sabado() * 3600000);
                
                if(horaExtraNoturna < 0)
                   horaExtraNoturna += (getParametroAtual().getHe1sabado() * 3600000);
                
                if (horaExtraNoturna > faixa1Normal){
                   horasExtraNoturnasFaixa1 += faixa1Normal;
                   horaExtraNoturna -= faixa1Normal;
                } else{
                    horasExtraNoturnasFaixa1 += horaExtraNoturna;
                    horaExtraNoturna = 0;
                    }
                
                if (faixa2Normal > 0){
                   if (horaExtraNoturna > faixa2Normal){
                       horasExtraNoturnasFaixa2 += faixa2Normal;
                       horaExtraNoturna -= faixa2Normal;
                       if(horaExtraNoturna < 0)
                           horaExtraNoturna += (getParametroAtual().getHe2sabado() * 3600000);
                       }
                   else {
                        horasExtraNoturnasFaixa2 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                        } 
                   
                   if (horaExtraNoturna > 0) {
                       horasExtraNoturnasDemais += horaExtraNoturna;
                       }
                   }
                
                else {
                    horasExtraNoturnasDemais += horaExtraNoturna;
                    }
            } else {
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000);
                horaExtraNoturna -= (getParametroAtual().getHe1sabado() * 3600000);
                
                horasExtraNoturnasDemais += horaExtraNoturna;
                }
        } else {
                horasExtraNoturnasPrimeiras += horaExtraNoturna;
        }
        
        // Only the Saturday fields of sub are written here.
        sub.setHorasExtraDiurnasPrimeirasSabado(horasExtraDiurnasPrimeiras);
        sub.setHorasExtraDiurnasFaixa1Sabado(horasExtraDiurnasFaixa1);
        sub.setHorasExtraDiurnasFaixa2Sabado(horasExtraDiurnasFaixa2);
        sub.setHorasExtraDiurnasDemaisSabado(horasExtraDiurnasDemais);
        sub.setHorasExtraNoturnasPrimeirasSabado(horasExtraNoturnasPrimeiras);
        sub.setHorasExtraNoturnasFaixa1Sabado(horasExtraNoturnasFaixa1);
        sub.setHorasExtraNoturnasFaixa2Sabado(horasExtraNoturnasFaixa2);
        sub.setHorasExtraNoturnasDemaisSabado(horasExtraNoturnasDemais);
    }
    
    /**
     * Rest-day overtime has just two bands: up to he1domingo hours go to Primeiras and everything
     * above goes to Demais, and this method sets no Faixa1 or Faixa2 value. With he1domingo 2 and
     * 3.5 hours of daytime overtime, Primeiras gets 7,200,000 ms and Demais gets 5,400,000 ms.
     */
    public void calculaDomingo(SubRelatorio sub){
        

        long horasExtraDiurnasPrimeiras = 0, horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0, horasExtraNoturnasDemais = 0;
        
        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();
        
        if(horaExtraDiurna > getParametroAtual().getHe1domingo() * 3600000){
            horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1domingo() * 3600000);
            
            horaExtraDiurna -= (getParametroAtual().getHe1domingo() * 3600000);
            
            horasExtraDiurnasDemais += horaExtraDiurna;
            
        } else {
                horasExtraDiurnasPrimeiras += horaExtraDiurna;
              }
             
        
        // Night-time overtime is split independently, against the same he1domingo limit.
        if(horaExtraNoturna > getParametroAtual().getHe1domingo() * 3600000){
            horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1domingo() * 3600000);
            
            horaExtraNoturna -= (getParametroAtual().getHe1domingo() * 3600000);
            
            horasExtraNoturnasDemais += horaExtraNoturna;
                
        } else {
                horasExtraNoturnasPrimeiras += horaExtraNoturna;
        }
        
        // Only the four Sunday fields of sub are written here.
        sub.setHorasExtraDiurnasPrimeirasDomingo(horasExtraDiurnasPrimeiras);
        sub.setHorasExtraDiurnasDemaisDomingo(horasExtraDiurnasDemais);
        sub.setHorasExtraNoturnasPrimeirasDomingo(horasExtraNoturnasPrimeiras);
        sub.setHorasExtraNoturnasDemaisDomingo(horasExtraNoturnasDemais);
    }

    public Parametro getParametroAtual() {
        return parametroAtual;
    }

    /**
     * Lets a caller supply the limits before calling a calculaX method directly, without going
     * through calcula.
     */
    public void setParametroAtual(Parametro parametroAtual) {
        this.parametroAtual = parametroAtual;
    }

}
