/*
 * Accumulates, one report day at a time, an hour-bank balance in minutes and counts of paid weekly
 * rest days (DSR) and holidays, then formats them in retornoInformacoes. calcula must be called
 * once per SubRelatorio in date order, because it carries state between days: the last absence
 * date, the holidays seen since the last DSR, and the flags that cancel the next DSR and those
 * holidays. retornoInformacoes reads that state afterwards. It needs dtInicio and dtFim set and a
 * Parametro on the last processed day.
 */
package Relatorios.FrequenciasLavoura;

import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.BancoHoras.ConversorMinutoHoraDecimal;
import Relatorios.EspelhoDePontoClt.ConversorMinutoHoraNoturno2;

import Modelo.BancoHoras;
import Modelo.Jornada;
import Modelo.Parametro;

import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalculoHorasBanco extends CalculoHoraExtra {

    private boolean usada;
    private Date dtInicio;
    private Date dtFim;
    private double horasBanco;
    private double horasFaltas;
    /**
     * Becomes true once an inventory ("I") bank entry has replaced the running balance; it is
     * passed on to the report.
     */
    private boolean inventario = false;
    private int nrDsr;
    private int nrFeriado;
    private Parametro parametroAtual;
    /**
     * Only the week of the year of this date is compared. It holds the creation time until the
     * first calcula replaces it.
     */
    private Calendar dataUltFalta = Calendar.getInstance();
    private Calendar dataUltFeriado = Calendar.getInstance();
    private boolean capturaPrimeiroDia = false;
    private boolean descontaFeriadoumavez;
    private boolean descontaDsr = false;
    private boolean controleAno = false;
    private int diaDSR;
    /**
     * Holidays gathered since the last DSR day that passed the week test; they are removed from
     * nrFeriado when an absence flagged them.
     */
    private ArrayList feriadosDaSemana = new ArrayList();

    public CalculoHorasBanco() {
        this.setUsada(false);
    }

    public void calcula(SubRelatorio sub, Jornada j) {
        this.setUsada(true);
        int semanaAnoUltimaFalta = 0;
        diaDSR = Integer.parseInt(j.getVlDiaDsr());
        //Verifica dsr	
        Calendar dataSubrelatorio = Calendar.getInstance();
        dataSubrelatorio.setTime(sub.getData());
        dataSubrelatorio.setFirstDayOfWeek(Calendar.SUNDAY);
        //captura o primeiro dia do período
        if (!capturaPrimeiroDia) {
            //Calcula retracao de semana
            getDataUltFalta().setTime(dataSubrelatorio.getTime());
            // On the first day only, the last absence is pushed one week back so the first week's
            // DSR passes the week test; a first day in week 10 gives week 9. dataUltFeriado
            // receives the same Calendar object, so both fields share it until either is replaced.
            int auxiliar = getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            getDataUltFalta().set(Calendar.WEEK_OF_YEAR, auxiliar - 1);
            getDataUltFalta().setFirstDayOfWeek(Calendar.SUNDAY);
            setDataUltFeriado(getDataUltFalta());
            capturaPrimeiroDia = true;
        }
        if (getDataUltFalta() != null) {
            semanaAnoUltimaFalta = getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            // At a year change (today in week 1, last absence in a higher week, today not the DSR
            // day), dataUltFalta moves onto today so the week comparison stops using last year's
            // week number; controleAno keeps this from repeating within week 1.
            if (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1 && !controleAno && semanaAnoUltimaFalta > 1 && (dataSubrelatorio.getTime().getDay() != diaDSR)) {
                semanaAnoUltimaFalta = 0;
                getDataUltFalta().setTime(dataSubrelatorio.getTime());
                controleAno = true;
            } else if (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) > 1) {
                controleAno = false;
            }
        }
        if (sub.getParametro() != null) {
            // When the parameter says to discount DSR, an absence day ("Falta") becomes the last
            // absence and flags both the next DSR and the holidays gathered so far, unless an
            // afastamento with justification type "f" covers it.
            if (sub.getParametro().getStDescontaDsr().equalsIgnoreCase("S") && sub.getHrFaltas().equalsIgnoreCase("Falta")) {
                if (sub.getAfastamento() == null) {
                    setDataUltFalta(dataSubrelatorio);
                    descontaDsr = true;
                    descontaFeriadoumavez = true;
                } else if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                    setDataUltFalta(dataSubrelatorio);
                    descontaDsr = true;
                    descontaFeriadoumavez = true;
                }
            }
        }

        //Salva os feriados encontrados
        if (sub.getFeriado() != null) {
            // Clearing descontaFeriadoumavez means only an absence after this holiday removes the
            // gathered holidays at the DSR.
            if (sub.getAfastamento() == null) {
                nrFeriado++;
                descontaFeriadoumavez = false;
                setDataUltFeriado(dataSubrelatorio);
                feriadosDaSemana.add(dataSubrelatorio);
            } else if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                nrFeriado++;
                descontaFeriadoumavez = false;
                setDataUltFeriado(dataSubrelatorio);
                feriadosDaSemana.add(dataSubrelatorio);
            }
        }

        //Verifica se Houve DSR
        if (dataSubrelatorio.getTime().getDay() == diaDSR && (dataUltFalta.get(Calendar.WEEK_OF_YEAR) < dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) || (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1 && dataUltFalta.get(Calendar.WEEK_OF_YEAR) > 1))) {
            if (descontaFeriadoumavez) {
                // Each gathered holiday was added once, so subtracting the list size cancels
                // exactly those.
                nrFeriado -= feriadosDaSemana.size();
                descontaFeriadoumavez = false;
            }
            feriadosDaSemana.clear();
            if (sub.getAfastamento() == null) {
                if (!descontaDsr) {
                    nrDsr++;
                } else {
                    descontaDsr = false;
                }
            } else if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                if (!descontaDsr) {
                    nrDsr++;
                } else {
                    descontaDsr = false;
                }
            }
        } else if (dataSubrelatorio.getTime().getDay() == diaDSR) {
            descontaDsr = false;
        }

        parametroAtual = sub.getParametro();
        if (!sub.getListaBanco().isEmpty()) {
            for (int i = 0; i < sub.getListaBanco().size(); i++) {
                BancoHoras b = sub.getListaBanco().get(i);
                // Entries apply in list order: "C" and "A" subtract their hours, and "I" replaces
                // the balance and zeroes absences. Balance 300, then C 60, gives 240; a later I
                // 500 gives 500.
                if (b.getTipo().equalsIgnoreCase("C") || b.getTipo().equalsIgnoreCase("A")) {
                    horasBanco += (b.getQtHoras() * -1);
                }
                if (b.getTipo().equalsIgnoreCase("I")) {
                    inventario = true;
                    horasBanco = b.getQtHoras();
                    horasFaltas = 0;
                }
            }
        }
        if (parametroAtual != null) {
            // Daytime overtime is divided by 60000 to turn milliseconds into minutes. Night
            // overtime goes to the converter in seconds, along with the parameter's night-hour
            // length, or a fixed 52 min 30 s when there is no parameter.
            horasBanco += (sub.getHrExtDiurna() / 60000 + new ConversorMinutoHoraNoturno2().converter(sub.getParametro().getHrNoturno(), (sub.getHrExtNoturna() / 1000)));
        } else {
            horasBanco += (sub.getHrExtDiurna() / 60000 + new ConversorMinutoHoraNoturno2().converter(new Time(0, 52, 30), (sub.getHrExtNoturna() / 1000)));
        }
        // Absences stay apart from the balance and are subtracted only when StBhDescFaltas is "S".
        horasFaltas += sub.getHrFalt() / 60000;
    }

    /**
     * Returns an empty TotalHoraExtra when the last processed day had no Parametro.
     */
    public TotalHoraExtra retornoInformacoes() {
        Format formatador = new SimpleDateFormat("dd/MM/yyyy");
        TotalHoraExtra t = new TotalHoraExtra();
        if (parametroAtual != null) {
            t.setTeveInventario(inventario);
            t.setFlagBanco(true);
            t.setFlagHoraExtra(false);
            t.setDataInicial(dtInicio);
            t.setDataFinal(dtFim);
            t.setPeriodo("Periodo: " + formatador.format(dtInicio) + " à " + formatador.format(dtFim) + "\n");

            long total = 0;
            if (parametroAtual.getStBhDescFaltas().equalsIgnoreCase("S")) {
                // The cast truncates fractional minutes: 125.7 minus 10 gives 115.
                total = (long) (horasBanco - horasFaltas);
            } else {
                total = (long) horasBanco;
            }
            // A negative total is shown as its magnitude with a leading minus in both forms, so
            // -90 becomes "-" plus the conversion of 90.
            if (total < 0){
                total*=-1;
                t.setHorasBanco("-" + new ConversorMinutoHora2().converter(total) + " (-" + new ConversorMinutoHoraDecimal().converter(total) + ")");
            }else{
                t.setHorasBanco(new ConversorMinutoHora2().converter(total) + " (" + new ConversorMinutoHoraDecimal().converter(total) + ")");
            }

            // diaDSR segue Date.getDay(): 0 = domingo ... 6 = sábado
            switch (diaDSR) {
                case 0:
                    t.setDiaDsr("Domingo");
                    break;
                case 1:
                    t.setDiaDsr("Segunda");
                    break;
                case 2:
                    t.setDiaDsr("Terça");
                    break;
                case 3:
                    t.setDiaDsr("Quarta");
                    break;
                case 4:
                    t.setDiaDsr("Quinta");
                    break;
                case 5:
                    t.setDiaDsr("Sexta");
                    break;
                case 6:
                    t.setDiaDsr("Sábado");
                    break;
                default:
                    break;
            }
            // The DSR length in minutes is multiplied by the paid DSR and holiday days. hrDsr 7:20
            // is 440 minutes, and 4 DSR plus 1 holiday give 2200; a negative count gives 0.
            long dsr = (parametroAtual.getHrDsr().getHours() * 60) + (parametroAtual.getHrDsr().getMinutes());
            if (nrDsr + nrFeriado < 0) {
                dsr = 0;
            } else {
                dsr *= (nrDsr + nrFeriado);
            }
            t.setHrDsr(new ConversorMinutoHora2().converter(dsr) + " (" + new ConversorMinutoHoraDecimal().converter(dsr) + ")");
        }
        return t;
    }

    @Override
    public boolean isUsada() {
        return usada;
    }

    public void setUsada(boolean usada) {
        this.usada = usada;
    }

    public Date getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(Date dtInicio) {
        this.dtInicio = dtInicio;
    }

    public Date getDtFim() {
        return dtFim;
    }

    public void setDtFim(Date dtFim) {
        this.dtFim = dtFim;
    }

    public Calendar getDataUltFeriado() {
        return dataUltFeriado;
    }

    private void setDataUltFeriado(Calendar dataUltFeriado) {
        this.dataUltFeriado = dataUltFeriado;
    }

    public Calendar getDataUltFalta() {
        return dataUltFalta;
    }

    private void setDataUltFalta(Calendar dataUltFalta) {
        this.dataUltFalta = dataUltFalta;
    }
}
