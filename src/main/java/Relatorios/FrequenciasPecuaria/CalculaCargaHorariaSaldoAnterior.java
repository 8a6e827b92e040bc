/*
 * Computes a bank-hours balance carried in from before dtInicio, then walks principal's
 * SubRelatorio days one by one. For each day it picks a date-specific schedule, or else the latest
 * Jornada in force and that weekday's Expediente. It copies the Jornada's tolerances and Parametro
 * onto the day, and totals the Expediente's periods into workload minutes plus night and day break
 * times in milliseconds. When a classified period follows another on the same day,
 * verificaDesconto reads the punches to decide whether the gap between the two periods counts.
 */
package Relatorios.FrequenciasPecuaria;

import Modelo.BancoHoras;
import Modelo.Expediente;
import Modelo.Funcionario;
import Modelo.Jornada;
import Modelo.JornadaEspecial;
import Modelo.Marcacao;
import Modelo.Parametro;
import Modelo.Periodo;
import Relatorios.CalculoBancoHoras.CalculoHoraExtraDiario;
import Relatorios.CalculoBancoHoras.CalculoHoraExtraMensalmente;
import Relatorios.BancoHoras.ConversorHoraMinuto;
import Relatorios.CalculoBancoHoras.SubRelatorio;

import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the caller's lists and the cutoff date for one calculation; calcular reads them and the
 * shared saldoAcumulado field.
 */
public class CalculaCargaHorariaSaldoAnterior {
    /**
     * Supplies the day list through getListaMarcacoes. Every element is cast to SubRelatorio, and
     * each calcular pass writes tolerance and Parametro values back into it.
     */
    private Relatorios.CalculoBancoHoras.Principal principal;            
    /**
     * BancoHoras entries; calcular reads dtCompra, tipo and qtHoras from each.
     */
    private ArrayList listaPagamentosBancoHoras;    
    private ArrayList listaAfastamentos;
    /**
     * JornadaEspecial entries matched to a day by calendar date; a match overrides the weekday
     * schedule for that day.
     */
    private ArrayList listaJornadasEspecificas;
    /**
     * Jornada entries; calcular uses the one with the latest date on or before each day.
     */
    private ArrayList listaJornadas;
    /**
     * Holds Expediente objects, not Periodo objects, matched by cdExpediente; each one's
     * getPeriodos gives the Periodo list for a day.
     */
    private ArrayList listaPeriodos;
    /**
     * Parametro entries matched to the chosen Jornada by cdParametro.
     */
    private ArrayList listaParametros;
    private ArrayList feriados;
    /**
     * Starts at zero and is never reset in this class, so a second call to calcular adds the same
     * pre-cutoff entries again on top of the first total.
     */
    private double saldoAcumulado;
    /**
     * Balance given by the caller and added to saldoAcumulado once the pre-cutoff entries are
     * summed.
     */
    private double bancoAnterior;
    /**
     * Cutoff; only bank-hour entries dated strictly before this day are folded into
     * saldoAcumulado.
     */
    private Date dtInicio;
    
    /**
     * Stores the given list references as they are, so calcular sees any later change the caller
     * makes to those lists.
     */
    public CalculaCargaHorariaSaldoAnterior(Relatorios.CalculoBancoHoras.Principal principal, Funcionario f, ArrayList feriado, ArrayList listaPagamentosBancoHoras, ArrayList listaAfastamentos, ArrayList listaJornadasEspecificas, ArrayList listaJornadas, ArrayList listaPeriodos,ArrayList listaParametros, Date dtInicio,double bancoAnterior){
       this.principal = principal;
       this.feriados = feriado;
       this.listaPagamentosBancoHoras = listaPagamentosBancoHoras;
       this.listaAfastamentos = listaAfastamentos;
       this.listaJornadas = listaJornadas;
       this.listaJornadasEspecificas = listaJornadasEspecificas;
       this.listaPeriodos = listaPeriodos;
       this.listaParametros=listaParametros;
       this.dtInicio = dtInicio;
       this.bancoAnterior=bancoAnterior;
   }
   
      
   /**
    * Returns true once punches show both an "E" earlier than saida and an "S" later than entrada;
    * saida is the previous period's exit, entrada is this period's entry and entrada1 is the
    * previous period's entry. Punch times are compared as raw milliseconds against these Time
    * values.
    */
   public boolean verificaDesconto(ArrayList marcacoesDia, ArrayList marcacoesProxDia, Time saida, Time entrada, Time entrada1){
       boolean bSaida=false;
      boolean bEntrada=false;
       
      // The previous period ends clock-earlier than it started, so it wraps past midnight and its
      // exit lies on the following day.
      if(entrada1.getTime() > saida.getTime() ){
          
          
          for(int j=0;j< marcacoesDia.size();j++){
                Marcacao m = (Marcacao)marcacoesDia.get(j);
                
                // Today's punches are compared with the exit moved forward one day. For a previous
                // period of 22:00–02:00, an "E" at 21:55 is below 02:00 plus 24h, so bSaida
                // becomes true.
                if(m.getHrMarcacao().getTime() < saida.getTime()+(3600000*24) && m.getTpMarcacao().equalsIgnoreCase("E")){
                    bSaida=true;
                }
              
          }
          // In this branch a true result can only come from the next-day loop, so with no next day
          // (null) the method returns false.
          if(marcacoesProxDia != null){
            for(int j=0;j< marcacoesProxDia.size();j++){
                Marcacao m = (Marcacao)marcacoesProxDia.get(j);

                // Next-day punches are compared unshifted here, both for the "S" after the entry
                // and for the "E" before the exit.
                if(m.getHrMarcacao().getTime() > entrada.getTime() && m.getTpMarcacao().equalsIgnoreCase("S")){
                    bEntrada=true;
                }
                
                if(m.getHrMarcacao().getTime() < saida.getTime() && m.getTpMarcacao().equalsIgnoreCase("E")){
                    bSaida=true;
                }


                // Checked after each punch, so the scan stops at the first point where both flags
                // are set.
                if(bSaida && bEntrada){
                    return true;
                }
            }
          }
      } else {

             // The previous period does not wrap, so both tests run on today's punches first.
             for(int j=0;j< marcacoesDia.size();j++){
                Marcacao m = (Marcacao)marcacoesDia.get(j);

                if(m.getHrMarcacao().getTime() > entrada.getTime() && m.getTpMarcacao().equalsIgnoreCase("S")){
                    bEntrada=true;
                }
                
                if(m.getHrMarcacao().getTime() < saida.getTime() && m.getTpMarcacao().equalsIgnoreCase("E")){
                    bSaida=true;
                }
                
                
                if(bSaida && bEntrada){
                    return true;
                }
                
                
             }

            // Reached only if today's punches did not set both flags; bSaida can no longer change
            // here, only bEntrada.
            if(marcacoesProxDia != null){
                for(int j=0;j< marcacoesProxDia.size();j++){
                    Marcacao m = (Marcacao)marcacoesProxDia.get(j);

                    // Next-day punches are moved forward 24h to compare with today's entry. For
                    // entry 23:00, an "S" at 01:00 next day becomes 25:00, which is later, so
                    // bEntrada becomes true.
                    if(m.getHrMarcacao().getTime()+(3600000*24)  > entrada.getTime() && m.getTpMarcacao().equalsIgnoreCase("S")){
                        bEntrada=true;
                    }

                    if(bSaida && bEntrada){
                        return true;
                    }
                }
            }
      }
      
      // Also reached with an empty day list and no next day.
      return false;
   }
   
   /**
    * Single pass over all report days. It needs a non-empty principal list, because element 0 is
    * read before the loop and an empty list makes get(0) throw.
    */
   public void calcular(){
        ArrayList listaDeCalculo = new ArrayList();        
        SubRelatorio subAnterior = null;
        CalculoHoraExtraDiario calculoHoraExtraDiario = new CalculoHoraExtraDiario();
        CalculoHoraExtraMensalmente calculoHoraExtraMensalmente = new CalculoHoraExtraMensalmente(); 
                
        // Day start of dtInicio; hour, minute and second are cleared so every entry from that date
        // counts as not before it.
        Calendar inicio = Calendar.getInstance();
        inicio.setTime(dtInicio);  
        inicio.set(Calendar.HOUR_OF_DAY,0);
        inicio.set(Calendar.MINUTE,0);
        inicio.set(Calendar.SECOND,0);
        
        //Calculando o banco de horas anterior
        for(int j=0;j<listaPagamentosBancoHoras.size();j++){
            BancoHoras bh = (BancoHoras)listaPagamentosBancoHoras.get(j);    
            Calendar dtCompra = Calendar.getInstance();
            dtCompra.setTime(bh.getDtCompra());
            dtCompra.set(Calendar.HOUR_OF_DAY,0);
            dtCompra.set(Calendar.MINUTE,0);
            dtCompra.set(Calendar.SECOND,0);
            
            if(dtCompra.getTimeInMillis() < inicio.getTimeInMillis()){
                // Type "i", in either case, adds; any other type subtracts. For example, entries
                // i=5 and d=2 before the cutoff leave saldoAcumulado at 3.
                if(bh.getTipo().equalsIgnoreCase("i")){
                    saldoAcumulado += bh.getQtHoras();
                } else {
                    saldoAcumulado -= bh.getQtHoras();
                }            
            }
        } 
        
        // Carried balance: for the example above with bancoAnterior 10, this gives 13.
        double valorBancoAnterior = saldoAcumulado + bancoAnterior;
        
        listaDeCalculo.add(calculoHoraExtraDiario);
        listaDeCalculo.add(calculoHoraExtraMensalmente);
       
                
        SubRelatorio sub=null;
        
        // The first day of the list sets the start date of both calculators before the per-day
        // loop.
        sub = (SubRelatorio)principal.getListaMarcacoes().get(0);

        calculoHoraExtraDiario.setDtInicio(sub.getData());
        calculoHoraExtraMensalmente.setDtInicio(sub.getData());        
                       
        // Formatting both dates as day, month and year compares calendar days only, ignoring time
        // of day.
        Format forma = new SimpleDateFormat("ddMMyyyy");
        int i=0;
                                                       
        // Each iteration recomputes schedule, tolerances and sums for one day; every total
        // declared inside is local to that day.
        for(i=0;i<principal.getListaMarcacoes().size();i++){            
            sub = (SubRelatorio)principal.getListaMarcacoes().get(i);
            
            // Workload in minutes, summed over the day's periods.
            long cargaHoraria=0;
            long cargaHoraria2=0;
            
            // Stays empty unless a date-specific schedule matches; empty triggers the weekday
            // fallback below.
            ArrayList periodos = new ArrayList();
            
            
            //Carga Horária            
            for(int j=0;j<listaJornadasEspecificas.size();j++){
                JornadaEspecial jornada = (JornadaEspecial)listaJornadasEspecificas.get(j);
                
                // The outer loop does not stop at a match, so if several JornadaEspecial entries
                // share the date, the last matching one in the list decides the periods.
                if(forma.format(jornada.getDtJornada()).equalsIgnoreCase(forma.format(sub.getData()))){
                 for(int k=0;k<listaPeriodos.size();k++){
                    Expediente e = (Expediente)listaPeriodos.get(k);
                    
                    // Compared with ==, so the codes are treated as plain numeric ids.
                    if(e.getCdExpediente() == jornada.getCdExpediente()){
                       periodos=e.getPeriodos();
                       break;                       
                    }                    
                 }
                }                
            }
            // Ends as the Jornada with the smallest non-negative gap to the day, or null if every
            // Jornada starts after it.
            Jornada jornadaAtual = null;
            
            // Smallest gap found so far, in milliseconds; starts at the largest long so the first
            // eligible Jornada is taken.
            long dataMenor = Long.MAX_VALUE;
            int cdExpediente=0;
            for(int j=0;j<listaJornadas.size();j++){
                Jornada jornada = (Jornada)listaJornadas.get(j);

                Calendar dtJornada = Calendar.getInstance();
                // Both calendars are filled the same way from the Date getters, so only their
                // relative order and the gap between them matter here.
                dtJornada.set(Calendar.YEAR, jornada.getDtJornada().getYear());
                dtJornada.set(Calendar.MONTH, jornada.getDtJornada().getMonth());
                dtJornada.set(Calendar.DATE, jornada.getDtJornada().getDate());
                dtJornada.set(Calendar.HOUR_OF_DAY,0);
                dtJornada.set(Calendar.MINUTE,0);
                dtJornada.set(Calendar.SECOND,0); 
                
                Calendar dataAtual = Calendar.getInstance();
                dataAtual.set(Calendar.YEAR, sub.getData().getYear());
                dataAtual.set(Calendar.MONTH, sub.getData().getMonth());
                dataAtual.set(Calendar.DATE, sub.getData().getDate());
                dataAtual.set(Calendar.HOUR_OF_DAY,0);
                dataAtual.set(Calendar.MINUTE,0);
                dataAtual.set(Calendar.SECOND,0); 
                
                // Only Jornadas dated on or before the day are eligible.
                if(dtJornada.compareTo(dataAtual) <= 0){                           
                    long aux = dataAtual.getTimeInMillis() - dtJornada.getTimeInMillis();

                    // With <=, a later list entry wins a tie between two Jornadas of the same
                    // date.
                    if(aux <= dataMenor){
                        dataMenor = aux;
                        jornadaAtual = jornada;
                        // Date.getDay numbers the week from 0 for Sunday to 6 for Saturday, so
                        // each case reads the Expediente code for that weekday.
                        switch(sub.getData().getDay()){
                            case(0):
                                cdExpediente=jornada.getDom();
                            break;
                            case(1):
                                cdExpediente=jornada.getSeg();
                            break;
                            case(2):
                                cdExpediente=jornada.getTer();
                            break;
                            case(3):
                                cdExpediente=jornada.getQua();
                            break;
                             case(4):
                                cdExpediente=jornada.getQui();
                            break;
                             case(5):
                                cdExpediente=jornada.getSex();
                            break;
                             case(6):
                                cdExpediente=jornada.getSab();
                            break;
                        }
                    }
                }                  
            }                        
            
            // Weekday fallback: uses the cdExpediente picked from jornadaAtual. If no Jornada was
            // found, cdExpediente is still 0 and only an Expediente with code 0 would match.
            if(periodos.isEmpty()){
                for(int j=0;j<listaPeriodos.size();j++){
                    Expediente e = (Expediente)listaPeriodos.get(j);
                    if(e.getCdExpediente() == cdExpediente){
                       periodos=e.getPeriodos();
                       break;
                    }
                }
            }
            
            // With no Jornada in force, the day keeps whatever tolerance and Parametro values it
            // already had.
            if(jornadaAtual != null){                                    
                boolean toleranciaMarcacao=false;

                // A null tolerance type is treated like "M": per-punch tolerances are used, and
                // daily tolerance is off.
                if(jornadaAtual.getTpTolerancia() != null){
                    if(jornadaAtual.getTpTolerancia().equalsIgnoreCase("M")){
                        toleranciaMarcacao=true;
                    }
                } else {
                    toleranciaMarcacao=true;
                }

                if(toleranciaMarcacao){
                    sub.setTolAntEntrada(jornadaAtual.getTolEntAntes());
                    sub.setTolAntSaida(jornadaAtual.getTolSaidaAntes());
                    sub.setTolDepEntrada(jornadaAtual.getTolEntDepois());
                    sub.setTolDepSaida(jornadaAtual.getTolSaidaDepois());
                    sub.setToleranciaDiaria(false);
                } else {
                    // Any other type zeroes the four per-punch tolerances and uses the Jornada's
                    // single daily tolerance instead.
                    sub.setTolAntEntrada(0);
                    sub.setTolAntSaida(0);
                    sub.setTolDepEntrada(0);
                    sub.setTolDepSaida(0);
                    sub.setTolDiaria(jornadaAtual.getTol_diaria());
                    sub.setToleranciaDiaria(true);
                }

                // The first Parametro whose code equals the Jornada's is attached; with no match
                // the day's Parametro is left unchanged.
                for(int j=0;j<listaParametros.size();j++){
                    Parametro p = (Parametro)listaParametros.get(j);

                    if(p.getCdParametro() == jornadaAtual.getCdParametro()){
                        sub.setParametro(p);
                        break;
                    }                    
                }
                                
            }
            
            //Somando a carga Horario de todos os expedientes            
            long sumDescontoPeriodoDiurno=0;
            // All four sums are in milliseconds. The sums ending in 1 collect each period's
            // configured break (hrDesconto), while the others collect gaps between consecutive
            // periods, split at the 04:00 and 20:00 night limits.
            long sumDescontoPeriodoNoturno=0;
            long sumDescontoPeriodoDiurno1=0;
            long sumDescontoPeriodoNoturno1=0;
            // Previous classified period of the same day; gap handling runs only when it is set.
            Periodo pAnterior = null;
            for(int x=0;x<periodos.size();x++){
                Periodo periodo = (Periodo)periodos.get(x);
                
                // 20:00 on the date carried by the period's entry Time; used as the start of
                // night.
                Time iniNoturno = new Time(periodo.getHrEntrada().getTime());
                iniNoturno.setHours(20);
                iniNoturno.setMinutes(0);
                iniNoturno.setSeconds(0);
                
                // 04:00 on the date carried by the exit Time; used as the end of night.
                Time fimNoturno = new Time(periodo.getHrSaida().getTime());
                fimNoturno.setHours(4);
                fimNoturno.setMinutes(0);
                fimNoturno.setSeconds(0);

                Time fimNoturiDiaAnterior = new Time(fimNoturno.getTime()-(60000*60*24));
                
                
                ConversorHoraMinuto conv = new ConversorHoraMinuto();
                
                // 20:00 of the day before, so a same-day period that starts after midnight still
                // counts as after night start.
                Time iniNoturnoDiaAnterior = new Time(iniNoturno.getTime()-(60000*60*24));                

                // Exit later than entry: the period stays within one date.
                if(periodo.getHrSaida().getTime() > periodo.getHrEntrada().getTime()){
                    // Milliseconds to minutes; for example, 08:00–12:00 adds 240.
                    cargaHoraria += (periodo.getHrSaida().getTime() - periodo.getHrEntrada().getTime())/60000;
                    // Whole period inside the night window ending at 04:00, for example
                    // 00:30–03:30.
                    if(periodo.getHrEntrada().getTime() >= iniNoturnoDiaAnterior.getTime() && periodo.getHrSaida().getTime() <= fimNoturno.getTime()){
                        // The converter's result is multiplied by 60000, so it is handled as
                        // minutes and summed here in milliseconds.
                        sumDescontoPeriodoNoturno1 += (conv.converter(periodo.getHrDesconto().getHours(),periodo.getHrDesconto().getMinutes())*60000);                
                        if(pAnterior != null){
                            
                            ArrayList marcacoesProxDia = null;
                            
                            // The next day's punches are passed only when a next day exists; on
                            // the last day null is passed.
                            if(i+1<principal.getListaMarcacoes().size()){
                                SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
                                marcacoesProxDia = subAux.getListaMarcacoes();    
                            }
                            
                            // Arguments are the previous exit, this entry and the previous entry,
                            // matching saida, entrada and entrada1 in verificaDesconto.
                            if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia , pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
                                // A negative gap means the entry is clock-earlier than the
                                // previous exit, so the gap wraps midnight. Previous exit 22:00
                                // and entry 01:00 give -21h, and 24h − 21h adds 3h.
                                long valor1 = periodo.getHrEntrada().getTime() - pAnterior.getHrSaida().getTime();
                                
                                if(valor1 < 0){
                                    valor1*=-1;
                                    sumDescontoPeriodoNoturno += (86400000 - valor1);                                    
                                } else {
                                    sumDescontoPeriodoNoturno += valor1;
                                }
                            }
                        }                        
                        // Only periods that match a branch become the previous period for the next
                        // one.
                        pAnterior = periodo;
                        
                    } else if(periodo.getHrEntrada().getTime() > fimNoturno.getTime() && periodo.getHrSaida().getTime() <= iniNoturno.getTime()){                        
                        //Verificar se a sai1 marc com a entr2 (Diurno)
                        sumDescontoPeriodoDiurno1 += (conv.converter(periodo.getHrDesconto().getHours(),periodo.getHrDesconto().getMinutes())*60000);                
                        
                        // Same gap logic as the following branches: the absolute gap is split at
                        // 04:00 when it straddles the end of night.
                        if(pAnterior != null){                            
                            
                            ArrayList marcacoesProxDia = null;
                            
                            if(i+1<principal.getListaMarcacoes().size()){
                                SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
                                marcacoesProxDia = subAux.getListaMarcacoes();    
                            }
                            if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia , pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
                                // Absolute value, so the order of the two times does not matter
                                // for the whole-gap case.
                                long valor = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
                                
                                if(valor < 0){
                                    valor*=-1;
                                }                                
                                
                                
                                // The gap starts in the night and ends after 04:00. Previous exit
                                // 03:00 and entry 06:00 give 1h night and 2h day.
                                if(pAnterior.getHrSaida().getTime() < fimNoturno.getTime() && periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){                                
                                    sumDescontoPeriodoNoturno += (fimNoturno.getTime() - pAnterior.getHrSaida().getTime());
                                    sumDescontoPeriodoDiurno += (periodo.getHrEntrada().getTime() - fimNoturno.getTime());                                
                                } else {
                                    // Gap entirely after 04:00 counts wholly as day time.
                                    if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
                                        sumDescontoPeriodoDiurno += valor;
                                    }
                                }
                                
                            }                        
                        }
                        // This period becomes the reference for the next period's gap.
                        pAnterior = periodo;
                        
                    } else if(periodo.getHrEntrada().getTime() < iniNoturno.getTime() && periodo.getHrSaida().getTime() > iniNoturno.getTime()){                        
                        //Verificar com a saida do periodo anterior
                        sumDescontoPeriodoDiurno1 += (conv.converter(periodo.getHrDesconto().getHours(),periodo.getHrDesconto().getMinutes())*60000); 
                        
                        // Period crosses 20:00 but is classified as day; its break goes to the day
                        // configured sum.
                        if(pAnterior != null){
                            
                            ArrayList marcacoesProxDia = null;
                            
                            if(i+1<principal.getListaMarcacoes().size()){
                                SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
                                marcacoesProxDia = subAux.getListaMarcacoes();    
                            }
                            
                            // Gap to the previous period is split at 04:00, the same way as in the
                            // day-only branch.
                            if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia , pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
                                long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
                                
                                if(valor1 < 0){
                                    valor1*=-1;
                                }                                
                                
                                // Only the end-of-night limit is checked here; the 20:00 limit is
                                // not used to split this gap.
                                if(pAnterior.getHrSaida().getTime() < fimNoturno.getTime() && periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){                                
                                    sumDescontoPeriodoNoturno+=(fimNoturno.getTime() - pAnterior.getHrSaida().getTime());
                                    sumDescontoPeriodoDiurno+=(periodo.getHrEntrada().getTime() - fimNoturno.getTime());                                
                                } else {
                                    if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
                                        sumDescontoPeriodoDiurno+=valor1;
                                    }
                                }   
                                    
                            }                         
                        }
                        // Updated whether or not verificaDesconto accepted the gap.
                        pAnterior = periodo;
                        
                    } else if(periodo.getHrEntrada().getTime() < fimNoturno.getTime() && periodo.getHrSaida().getTime() < iniNoturno.getTime()){                        
                        // Starts before 04:00 and ends before 20:00, for example 03:00–09:00;
                        // checked only after the first branch, so exits up to 04:00 never reach
                        // here.
                        sumDescontoPeriodoNoturno1 += (conv.converter(periodo.getHrDesconto().getHours(),periodo.getHrDesconto().getMinutes())*60000); 
                        
                        if(pAnterior != null){
                            ArrayList marcacoesProxDia = null;
                            
                            if(i+1<principal.getListaMarcacoes().size()){
                                SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
                                marcacoesProxDia = subAux.getListaMarcacoes();  
                            }
                            
                            if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia , pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
                                long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
                                
                                if(valor1 < 0){
                                    valor1*=-1;
                                }                                
                                
                                if(pAnterior.getHrSaida().getTime() < fimNoturno.getTime() && periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){                                
                                    sumDescontoPeriodoNoturno+=(fimNoturno.getTime() - pAnterior.getHrSaida().getTime());
                                    sumDescontoPeriodoDiurno+=(periodo.getHrEntrada().getTime() - fimNoturno.getTime());                                
                                } else {
                                    if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
                                        sumDescontoPeriodoDiurno+=valor1;
                                    }
                                }   
                            }
                        }
                        // A same-day period matching none of the four tests, such as 20:00–23:00
                        // or one starting exactly at 04:00 and ending by 20:00, adds only its
                        // workload and leaves pAnterior as it was.
                        pAnterior = periodo;
                    }
                } else {
                  // Exit moved forward one day, since a period in this branch ends after midnight.
                  Time aux = new Time(periodo.getHrSaida().getTime());
                  aux.setHours(aux.getHours()+24);
                  
                  Time aux1 = new Time(periodo.getHrEntrada().getTime());
                  aux1.setHours(aux1.getHours()+24);
                  
                  // Wrapping period: a full day minus the idle span from exit to entry. For
                  // 22:00–06:00 the span is 960 minutes, so 1440 − 960 = 480. Equal entry and exit
                  // count as 1440.
                  cargaHoraria += (1440 - (periodo.getHrEntrada().getTime() - periodo.getHrSaida().getTime())/60000);
                    // Starts before 20:00 and ends before 04:00 on the next day, for example
                    // 18:00–02:00.
                    if(periodo.getHrEntrada().getTime() < iniNoturno.getTime() && aux.getTime() > iniNoturno.getTime() && periodo.getHrSaida().getTime() < fimNoturno.getTime()){
                        sumDescontoPeriodoDiurno1 += (conv.converter(periodo.getHrDesconto().getHours(),periodo.getHrDesconto().getMinutes())*60000);
                        
                        if(pAnterior != null){
                        
                            ArrayList marcacoesProxDia = null;
                            
                            if(i+1<principal.getListaMarcacoes().size()){
                                SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
                                marcacoesProxDia = subAux.getListaMarcacoes();    
                            }
                            // Gap split at 04:00 as in the same-day branches.
                            if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia , pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
                                long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
                                
                                if(valor1 < 0){
                                    valor1*=-1;
                                }                                
                                
                                
                                if(pAnterior.getHrSaida().getTime() < fimNoturno.getTime() && periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){                                
                                    sumDescontoPeriodoNoturno+=(fimNoturno.getTime() - pAnterior.getHrSaida().getTime());
                                    sumDescontoPeriodoDiurno+=(periodo.getHrEntrada().getTime() - fimNoturno.getTime());                                
                                } else {
                                    if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
                                        sumDescontoPeriodoDiurno+=valor1;
                                    }
                                }   
                            }
                        }
                        // Classified as a day period; its break went to the day configured sum.
                        pAnterior = periodo;
                    } else if(periodo.getHrEntrada().getTime() < iniNoturno.getTime() && periodo.getHrSaida().getTime() > fimNoturno.getTime()){
                        sumDescontoPeriodoDiurno1 += (conv.converter(periodo.getHrDesconto().getHours(),periodo.getHrDesconto().getMinutes())*60000);
                        if(pAnterior != null){
                        
                            ArrayList marcacoesProxDia = null;
                            
                            if(i+1<principal.getListaMarcacoes().size()){
                                SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
                                marcacoesProxDia = subAux.getListaMarcacoes();    
                            }
                            // Same test and 04:00 split as the previous wrapping branch.
                            if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia , pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
                                long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
                                
                                if(valor1 < 0){
                                    valor1*=-1;
                                }                                
                                
                                
                                if(pAnterior.getHrSaida().getTime() < fimNoturno.getTime() && periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){                                
                                    sumDescontoPeriodoNoturno+=(fimNoturno.getTime() - pAnterior.getHrSaida().getTime());
                                    sumDescontoPeriodoDiurno+=(periodo.getHrEntrada().getTime() - fimNoturno.getTime());                                
                                } else {
                                    if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
                                        sumDescontoPeriodoDiurno+=valor1;
                                    }                                
                                }   
                            }
                        }
                        // Reference for the next period's gap.
                        pAnterior = periodo;
                    } else if(periodo.getHrEntrada().getTime() >= iniNoturno.getTime() && periodo.getHrSaida().getTime() <= fimNoturno.getTime()){
                        long valor = periodo.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
                                
                        if(valor < 0){
                            valor*=-1;
                            valor = 86400000 - valor;
                        }
                        
                          // Night period, so its break goes to the night configured sum.
                          sumDescontoPeriodoNoturno1 += (conv.converter(periodo.getHrDesconto().getHours(),periodo.getHrDesconto().getMinutes())*60000); 
                          if(pAnterior != null){
                            ArrayList marcacoesProxDia = null;
                            
                            if(i+1<principal.getListaMarcacoes().size()){
                                SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
                                marcacoesProxDia = subAux.getListaMarcacoes();    
                            }
                            
                            // For night periods the gap is split at 20:00 instead of 04:00.
                            if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia , pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){                                
                                long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
                                
                                if(valor1 < 0){
                                    valor1*=-1;
                                }                                
                                
                                // Gap straddles the start of night. Previous exit 18:00 and entry
                                // 22:00 give 2h night and 2h day.
                                if(pAnterior.getHrSaida().getTime() < iniNoturno.getTime() && periodo.getHrEntrada().getTime() >= iniNoturno.getTime()){                                                            
                                    sumDescontoPeriodoNoturno+=(periodo.getHrEntrada().getTime() - iniNoturno.getTime());
                                    sumDescontoPeriodoDiurno+=(iniNoturno.getTime() - pAnterior.getHrSaida().getTime());
                                } else {
                                    // Gap starting at or after 20:00 counts wholly as night time.
                                    if(pAnterior.getHrSaida().getTime() >= iniNoturno.getTime()){                              
                                        sumDescontoPeriodoNoturno+=valor1;
                                    }
                                }             
                            }
                        }
                        // Reference for the next period's gap.
                        pAnterior = periodo;
                    } else if(periodo.getHrEntrada().getTime() >= iniNoturno.getTime() && periodo.getHrSaida().getTime() >= fimNoturno.getTime()){
                        long valor = fimNoturno.getTime() - periodo.getHrEntrada().getTime();
                                
                        if(valor < 0){
                            valor*=-1;
                            valor = 86400000 - valor;
                        }
                        // Classified as night, so its break goes to the night configured sum, even
                        // for the part after 04:00.
                        sumDescontoPeriodoNoturno1 += (conv.converter(periodo.getHrDesconto().getHours(),periodo.getHrDesconto().getMinutes())*60000); 
                        if(pAnterior != null){
                            ArrayList marcacoesProxDia = null;
                            
                            if(i+1<principal.getListaMarcacoes().size()){
                                SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
                                marcacoesProxDia = subAux.getListaMarcacoes();    
                            }
                            
                            // Same 20:00 split as the previous night branch.
                            if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia , pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
                                long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
                                
                                if(valor1 < 0){
                                    valor1*=-1;
                                }                                
                                
                                
                                // Previous exit before 20:00 and this entry at night: the gap is
                                // divided at 20:00.
                                if(pAnterior.getHrSaida().getTime() < iniNoturno.getTime() && periodo.getHrEntrada().getTime() >= iniNoturno.getTime()){                                
                                    sumDescontoPeriodoNoturno+=(periodo.getHrEntrada().getTime() - iniNoturno.getTime());
                                    sumDescontoPeriodoDiurno+=(iniNoturno.getTime() - pAnterior.getHrSaida().getTime());                                
                                } else {
                                    if(pAnterior.getHrSaida().getTime() >= iniNoturno.getTime()){
                                        sumDescontoPeriodoNoturno+=valor1;
                                    }                                
                                }   
                            }
                        }
                        // Reference for the next period's gap.
                        pAnterior = periodo;
                    }                    
                }          
                            
                //Verificar se é o ultimo periodo
                if(x+1 == periodos.size()){                                      
                    // Clears the reference after the last period. pAnterior is also declared
                    // inside the day loop, so each day starts with none either way.
                    pAnterior = null;
                }            
            }                          
        }                
    }
}
