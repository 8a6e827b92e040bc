/*
 * Builds a fixed-width ACJEF export as one newline-separated string: a type 1 header for the
 * company, one type 2 line per work schedule that has periods, and type 3 lines for each employee
 * day. Company data and schedules come from a Controle_2 created once in the constructor. Each
 * employee's days come from its buscarDados call for the requested range. A single sequence
 * counter starts at 1 and rises by one for every line written, so numbering runs across all record
 * types in file order. Millisecond durations are divided by 60000 into whole minutes and written
 * as HHMM text by ConversorMinutoHora2.
 */
package Relatorios.ACJEF;

import Banco.Conexao;

import Modelo.Expediente;
import Modelo.Funcionario;
import Modelo.Periodo;

import Relatorios.EspelhoDePontoClt.Controle_2;
import Relatorios.EspelhoDePontoClt.Principal;
import Relatorios.EspelhoDePontoClt.SubRelatorio;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *
 * Gera o arquivo ACJEF do Registro Eletronico de Ponto.
 *
 */

public class ACJEF {

    /**
     * Supplies the company record, the schedule list and the per-employee day data; it is created
     * once per instance, so every call to gerarArquivoACJEF reads the same company.
     */
    private Controle_2 controle;
    /**
     * Holds no state, so one shared instance serves every field of every line.
     */
    private ConversorMinutoHora2 conversor = new ConversorMinutoHora2();

    /**
     * The company code fixes which company's header and schedules every file built by this
     * instance contains.
     */
    public ACJEF(Conexao conexao, int cdEmpresa) {
        controle = new Controle_2(conexao, cdEmpresa);
    }

    /**
     * Expects funcionarios to hold Funcionario objects, since each element is cast, and both dates
     * to be non-null, since they are formatted into the header and passed to buscarDados. An empty
     * funcionarios list still yields the header and any type 2 lines.
     */
    public String gerarArquivoACJEF(ArrayList funcionarios, Date dtInicio, Date dtFim) {
        String arquivo = "";
        int nrSequencia = 1;
        // Both formatters use the JVM default time zone, so dates and hours are written as local
        // wall-clock values.
        Format formatador = new SimpleDateFormat("ddMMyyyy");// formato utilizado no txt
        Format formatadorTime = new SimpleDateFormat("HHmm");// formato utilizado no txt
        SubRelatorio sub = null;
        /* ARQUIVO */
        // Tipo 1------------------------------------------------------------------------------------------------
        arquivo = String.format("%09d", nrSequencia);// Sequência - Identifica unicamente cada linha do arquivo por tipo de registro.
        arquivo += "1";// Tipo do Registro.
        // The identifier type is appended exactly as returned, with no padding or width check.
        arquivo += controle.getEmpresa().getTpIdentificador();// Tipo de Identificador do Empregador
        // Separators are stripped so only the digits remain, e.g. 12.345.678/0001-90 becomes
        // 12345678000190.
        String identificador = controle.getEmpresa().getDsIdentificador().replace("/", "").replace(".", "").replace("-", "");
        // The field is always 14 characters: longer values keep their first 14, shorter ones get
        // leading zeros, e.g. 123456789 becomes 00000123456789.
        if (identificador.length() > 14) {
            identificador = identificador.substring(0, 14);
        } else{
            // The length is captured before the loop because prepending a zero changes
            // identificador.length() on every pass.
            int tamanhoIdentificador = identificador.length();
            for (int i = 0; i < (14 - tamanhoIdentificador); i++) {
                identificador = "0" + identificador;
            }
        }
        arquivo += identificador;// Identificador do Empregador
        arquivo += controle.getEmpresa().getNr_cei();// CEI
        String nmEmpresa = controle.getEmpresa().getNm_empresa();

        // The company name always fills 150 characters, truncated or padded on the right with
        // spaces; a null name would throw a NullPointerException here.
        int vlTamanhoNm = nmEmpresa.length();
        if (vlTamanhoNm > 150) {
            nmEmpresa = nmEmpresa.substring(0, 150);
        } else {
            for (int i = 0; i < (150 - vlTamanhoNm); i++) {
                nmEmpresa += " ";
            }
        }
        arquivo += nmEmpresa;// Razão Social

        arquivo += formatador.format(dtInicio);// Data Inicial do Período Demonstrativo
        arquivo += formatador.format(dtFim);// Data Final do Período Demonstrativo

        // Generation date and hour are the moment the method runs, independent of the requested
        // period.
        arquivo += formatador.format(new Date());// Data de Geração do Arquivo
        arquivo += formatadorTime.format(new Date());// Hora em que o Arquivo foi Gerado
        arquivo += "\n";
        /* FIM Tipo 1------------------------------------------------------------------------------------------------ */

        nrSequencia++;
        // Tipo 2------------------------------------------------------------------------------------------------
        for (int i = 0; i < controle.getListaPeriodos().size(); i++) {
            Expediente expediente = (Expediente) controle.getListaPeriodos().get(i);

            // Schedules without periods produce no line and do not consume a sequence number.
            if (expediente.getPeriodos().size() > 0) {
                arquivo += String.format("%09d", nrSequencia);// Sequência para cada Registro(sequência crescente)
                arquivo += "2";// Tipo do Registro
                // The schedule code is zero-padded to four digits, e.g. 7 becomes 0007.
                arquivo += String.format("%04d", expediente.getCdExpediente());// Código para cada jornada de trabalho cadastrada
                ArrayList intervalos = new ArrayList();
                // The first period gives the day start and the last gives the day end, while every
                // boundary between consecutive periods goes into intervalos. The line therefore
                // reads start, end, then break pairs: 0800-1000, 1100-1300, 1400-1700 writes 0800
                // 1700 1000 1100 1300 1400.
                for (int j = 0; j < expediente.getPeriodos().size(); j++) {
                    // With a single period only this branch runs, so its exit lands in intervalos
                    // and the line is entry then exit, e.g. 0800 then 1200.
                    if (j == 0) {
                        arquivo += formatadorTime.format(expediente.getPeriodos().get(j).getHrEntrada());// Horário de Início da Jornada Diária de Trabalho
                        intervalos.add(formatadorTime.format(expediente.getPeriodos().get(j).getHrSaida()));
                    } else if (j == (expediente.getPeriodos().size() - 1)) {
                        arquivo += formatadorTime.format(expediente.getPeriodos().get(j).getHrSaida());// Horário Final da Jornada de Trabalho
                        intervalos.add(formatadorTime.format(expediente.getPeriodos().get(j).getHrEntrada()));
                    } else {
                        intervalos.add(formatadorTime.format(expediente.getPeriodos().get(j).getHrEntrada()));
                        intervalos.add(formatadorTime.format(expediente.getPeriodos().get(j).getHrSaida()));
                    }
                }

                // Intervals are written after the end time, in period order.
                for (int j = 0; j < intervalos.size(); j++) {
                    arquivo += intervalos.get(j);// Inicio/Final dos intervalos intrajornada
                }
                arquivo += "\n";
                nrSequencia++;
            }
        }
        /* FIM Tipo 2------------------------------------------------- */

        /* Tipo 3 ----------------------------------------------------*/
        for (int i = 0; i < funcionarios.size(); i++) {
            Funcionario f = (Funcionario) funcionarios.get(i);
            // Each employee's days are fetched separately over the full requested range.
            Principal principal = controle.buscarDados(f.getCdFuncionario(), dtInicio, dtFim);
            for (int j = 0; j < principal.getListaDias().size(); j++) {
                boolean afastamentoPeriodo = false;
                boolean contemPeriodos = false;

                // afastamentoPeriodo and contemPeriodos are declared inside the loop, so one day's
                // leave never carries into the next.
                sub = (SubRelatorio) principal.getListaDias().get(j);

                // Afastamento do tipo "P": os periodos do dia sao desconsiderados
                if (sub.getAfastamento() != null && sub.getAfastamento().getTpAfastamento().equalsIgnoreCase("P")) {
                    // Clearing the periods changes the SubRelatorio held by principal and leaves
                    // contemPeriodos false. The day is then written only if it still has
                    // calculation punches or a positive workload, and the flag forces the schedule
                    // code to 0000.
                    sub.setPeriodos(null);
                    afastamentoPeriodo = true;
                }

                if (sub.getPeriodos() != null && sub.getPeriodos().size() > 0) {
                    contemPeriodos = true;
                }

                // Days with no calculation punches, no workload and no periods emit nothing and
                // skip the sequence number; getMarcacoesCalculo must return a non-null list here.
                if (sub.getMarcacoesCalculo().size() > 0 || sub.getCargaHor() > 0 || contemPeriodos) {
                    arquivo += String.format("%09d", nrSequencia);// Sequência - Identifica unicamente cada linha do arquivo por tipo de registro
                    arquivo += "3";// Tipo do Registro

                    // PIS is always 12 characters: truncated to its first 12 or left-padded with
                    // zeros, e.g. 1234567890 becomes 001234567890. A null PIS would throw.
                    String pis = principal.getDsPisEmpregado();
                    if (pis.length() > 12) {
                        pis = pis.substring(0, 12);
                    } else {
                        int tamanho = (12 - pis.length());
                        for (int l = 0; l < tamanho; l++) {
                            pis = "0" + pis;
                        }
                    }
                    arquivo += pis;// PIS

                    arquivo += formatador.format(sub.getData());// Data da Jornada
                    // A day without punches writes 0000 as its first punch time.
                    if (sub.getPrimeiraMarcacao() != null) {
                        arquivo += formatadorTime.format(sub.getPrimeiraMarcacao().getHrMarcacao());// Horário da Primeira Marcação da Dia
                    } else {
                        arquivo += "0000";
                    }

                    // An empty schedule code and a day under a type P leave both write 0000;
                    // getCdCh must be non-null because equalsIgnoreCase is called on it.
                    if (sub.getCdCh().equalsIgnoreCase("")) {
                        arquivo += "0000";
                    } else if (afastamentoPeriodo) {
                        arquivo += "0000";
                    } else {
                        arquivo += sub.getCdCh();// Código da Escala ou Código do Horário
                    }

                    // Milliseconds become whole minutes by integer division, which drops leftover
                    // seconds, e.g. 28,830,000 ms is 480 minutes and converts to 0800.
                    arquivo += conversor.converter((sub.getHrNormDiurna() / 60000));// Horas Trabalhadas - Diurna

                    arquivo += conversor.converter((sub.getHrNormNoturna() / 60000));// Horas Trabalhadas - Noturna

                    // Each overtime band is hours, rate and a D marker. With no parameter set, all
                    // four bands are zero hours and zero rate.
                    if (sub.getParametro() != null) {
                        // getDay counts Sunday as 0 and Saturday as 6 in the default time zone.
                        // The DSR test runs first, so if the DSR day value is 6, Saturdays take
                        // the DSR branch.
                        if (sub.getData().getDay() == sub.getVlDiaDSR()) {// Dia de DSR
                            arquivo += conversor.converter((sub.getHorasExtraDiurnasPrimeirasDomingo() / 60000));// Horas Extras - Diurna no Primeiro Período Extra Diurna Domingo
                            // The rate is formatted with one decimal and the separator is removed,
                            // e.g. 50 gives 050,0 or 050.0 by default locale and then 0500, and
                            // 100 gives 1000.
                            arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe1domingo()).replace(",", "").replace(".", "");// Taxa de Multiplicação
                            arquivo += "D";//Minutos extras diurnas
                            arquivo += conversor.converter((sub.getHorasExtraDiurnasDemaisDomingo() / 60000));// Horas Extras - Diurna no Segundo Período
                            arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe2domingo()).replace(",", "").replace(".", "");// Taxa de Multiplicação
                            arquivo += "D";//  Minutos extras diurnas
                            // The DSR line carries only two real bands; the third and fourth are
                            // written as zero hours, zero rate and D.
                            arquivo += "0000";

                            arquivo += "0000";
                            arquivo += "D";
                            arquivo += "0000";
                            arquivo += "0000";
                            arquivo += "D";
                        } else if (sub.getData().getDay() == 6) {// Sabado
                            // The Saturday and weekday branches fill all four bands from the
                            // Primeiras, Faixa1, Faixa2 and Demais getters, paired with rates 1 to
                            // 4 of that day type.
                            arquivo += conversor.converter((sub.getHorasExtraDiurnasPrimeirasSabado() / 60000));// Horas Extras - Diurna no Primeiro Período da Jornada
                            arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe1sabado()).replace(",", "").replace(".", "");// Taxa de Multiplicação
                            arquivo += "D";// Diurno
                            arquivo += conversor.converter((sub.getHorasExtraDiurnasFaixa1Sabado() / 60000));
                            arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe2sabado()).replace(",", "").replace(".", "");
                            arquivo += "D";
                            
                            arquivo += conversor.converter((sub.getHorasExtraDiurnasFaixa2Sabado() / 60000));
                            arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe3sabado()).replace(",", "").replace(".", "");
                            arquivo += "D";
                            arquivo += conversor.converter((sub.getHorasExtraDiurnasDemaisSabado() / 60000));
                            arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe4sabado()).replace(",", "").replace(".", "");
                            arquivo += "D";
                        } else {
                            // Weekdays use the normal-rate parameters in the same four-band layout
                            // as Saturday.
                            arquivo += conversor.converter((sub.getHorasExtraDiurnasPrimeirasSemana() / 60000));// Horas Extras - Diurna no Primeiro Período da Jornada
                            arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe1normal()).replace(",", "").replace(".", "");// Taxa de Multiplicação
                            arquivo += "D";// Diurno
                            arquivo += conversor.converter((sub.getHorasExtraDiurnasFaixa1Semana() / 60000));
                            arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe2normal()).replace(",", "").replace(".", "");
                            arquivo += "D";
                            
                            arquivo += conversor.converter((sub.getHorasExtraDiurnasFaixa2Semana() / 60000));
                            arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe3normal()).replace(",", "").replace(".", "");
                            arquivo += "D";
                            arquivo += conversor.converter((sub.getHorasExtraDiurnasDemaisSemana() / 60000));
                            arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe4normal()).replace(",", "").replace(".", "");
                            arquivo += "D";
                        }
                    } else {
                        arquivo += "0000";// Horas Extras - Diurna no Primeiro Período da Jornada
                        arquivo += "0000";
                        arquivo += "D";// Diurno
                        arquivo += "0000";
                        arquivo += "0000";
                        arquivo += "D";
                        
                        arquivo += "0000";
                        arquivo += "0000";
                        arquivo += "D";
                        arquivo += "0000";
                        arquivo += "0000";
                        arquivo += "D";
                    }
                    // Absence hours follow, then the hour bank with a sign flag: 1 for zero or
                    // positive, 2 for negative.
                    arquivo += conversor.converter((sub.getHrFalt() / 60000));// Horas de Faltas no Dia
                    if (sub.getHrBanco() >= 0) {
                        arquivo += "1";
                        arquivo += conversor.converter((sub.getHrBanco() / 60000));// Banco de Horas
                    } else {
                        arquivo += "2";
                        // The converter keeps the minus sign, e.g. -90 minutes gives -0130, so it
                        // is stripped to leave 0130 after the 2 flag.
                        arquivo += conversor.converter((sub.getHrBanco() / 60000)).replaceAll("-", "");// Banco de Horas
                    }
                    arquivo += "\n";
                    nrSequencia++;

                    // A second type 3 line for the same day is written only when at least one
                    // nocturnal overtime band is positive. It repeats the day's identification,
                    // worked hours, absences and bank, and carries the nocturnal overtime with N
                    // markers.
                    if (sub.getHorasExtraNoturnasDemaisDomingo() > 0
                            || sub.getHorasExtraNoturnasDemaisSabado() > 0
                            || sub.getHorasExtraNoturnasDemaisSemana() > 0
                            || sub.getHorasExtraNoturnasFaixa1Domingo() > 0
                            || sub.getHorasExtraNoturnasFaixa1Sabado() > 0
                            || sub.getHorasExtraNoturnasFaixa1Semana() > 0
                            || sub.getHorasExtraNoturnasFaixa2Domingo() > 0
                            || sub.getHorasExtraNoturnasFaixa2Sabado() > 0
                            || sub.getHorasExtraNoturnasFaixa2Semana() > 0
                            || sub.getHorasExtraNoturnasPrimeirasDomingo() > 0
                            || sub.getHorasExtraNoturnasPrimeirasSabado() > 0
                            || sub.getHorasExtraNoturnasPrimeirasSemana() > 0) {
                        // This line takes the next sequence number, so the nocturnal line
                        // immediately follows the diurnal line for the same day.
                        arquivo += String.format("%09d", nrSequencia);// Sequência - Identifica unicamente cada linha do arquivo por tipo de registro
                        arquivo += "3";// Tipo do Registro

                        // PIS and the schedule code are rebuilt by the same rules as on the
                        // diurnal line; a change to one copy needs the same change to the other.
                        pis = principal.getDsPisEmpregado();
                        if (pis.length() > 12) {
                            pis = pis.substring(0, 12);
                        } else {
                            int tamanho = (12 - pis.length());
                            for (int l = 0; l < tamanho; l++) {
                                pis = "0" + pis;
                            }
                        }
                        arquivo += pis;// PIS

                        arquivo += formatador.format(sub.getData());// Data da Jornada
                        if (sub.getPrimeiraMarcacao() != null) {
                            arquivo += formatadorTime.format(sub.getPrimeiraMarcacao().getHrMarcacao());// Horário da Primeira Marcação da Dia
                        } else {
                            arquivo += "0000";
                        }

                        if (sub.getCdCh().equalsIgnoreCase("")) {
                            arquivo += "0000";
                        } else if (afastamentoPeriodo) {
                            arquivo += "0000";
                        } else {
                            arquivo += sub.getCdCh();// Código da Escala ou Código do Horário
                        }

                        arquivo += conversor.converter((sub.getHrNormDiurna() / 60000));// Horas Trabalhadas - Diurna

                        arquivo += conversor.converter((sub.getHrNormNoturna() / 60000));// Horas Trabalhadas - Noturna

                        // The choice between DSR, Saturday and weekday matches the diurnal line,
                        // including zero bands when there is no parameter set.
                        if (sub.getParametro() != null) {
                            if (sub.getData().getDay() == sub.getVlDiaDSR()) {// Dia de DSR
                                arquivo += conversor.converter((sub.getHorasExtraNoturnasPrimeirasDomingo() / 60000));// Horas Extras - Noturna no Primeiro Período Extra Domingo
                                arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe1domingo()).replace(",", "").replace(".", "");// Taxa de Multiplicação
                                arquivo += "N";// Noturno
                                arquivo += conversor.converter((sub.getHorasExtraNoturnasDemaisDomingo() / 60000));// Horas Extras - Noturna no Segundo Período
                                arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe2domingo()).replace(",", "").replace(".", "");// Taxa de Multiplicação
                                arquivo += "N";// Noturno
                                // On a DSR day the third and fourth nocturnal bands are
                                // zero-filled, as on the diurnal line.
                                arquivo += "0000";
                                
                                arquivo += "0000";
                                arquivo += "N";
                                arquivo += "0000";
                                arquivo += "0000";
                                arquivo += "N";
                            } else if (sub.getData().getDay() == 6) {// Sabado
                                arquivo += conversor.converter((sub.getHorasExtraNoturnasPrimeirasSabado() / 60000));// Horas Extras - Noturna no Primeiro Período da Jornada
                                arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe1sabado()).replace(",", "").replace(".", "");// Taxa de Multiplicação
                                arquivo += "N";// Noturno
                                arquivo += conversor.converter((sub.getHorasExtraNoturnasFaixa1Sabado() / 60000));
                                arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe2sabado()).replace(",", "").replace(".", "");
                                arquivo += "N";// Noturno
                                arquivo += conversor.converter((sub.getHorasExtraNoturnasFaixa2Sabado() / 60000));
                                arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe3sabado()).replace(",", "").replace(".", "");
                                arquivo += "N";// Noturno
                                arquivo += conversor.converter((sub.getHorasExtraNoturnasDemaisSabado() / 60000));
                                arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe4sabado()).replace(",", "").replace(".", "");
                                arquivo += "N";// Noturno
                            } else {
                                arquivo += conversor.converter((sub.getHorasExtraNoturnasPrimeirasSemana() / 60000));// Horas Extras - Noturna no Primeiro Período da Jornada
                                arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe1normal()).replace(",", "").replace(".", "");// Taxa de Multiplicação
                                arquivo += "N";// Noturno
                                arquivo += conversor.converter((sub.getHorasExtraNoturnasFaixa1Semana() / 60000));
                                arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe2normal()).replace(",", "").replace(".", "");
                                arquivo += "N";// Noturno
                                arquivo += conversor.converter((sub.getHorasExtraNoturnasFaixa2Semana() / 60000));
                                arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe3normal()).replace(",", "").replace(".", "");
                                arquivo += "N";// Noturno
                                arquivo += conversor.converter((sub.getHorasExtraNoturnasDemaisSemana() / 60000));
                                arquivo += new DecimalFormat("000.0").format(sub.getParametro().getTxhe4normal()).replace(",", "").replace(".", "");
                                arquivo += "N";// Noturno
                            }
                        } else {
                            arquivo += "0000";// Horas Extras - Noturna no Primeiro Período da Jornada
                            arquivo += "0000";
                            arquivo += "N";// Noturno
                            arquivo += "0000";
                            arquivo += "0000";
                            arquivo += "N";
                            
                            arquivo += "0000";
                            arquivo += "0000";
                            arquivo += "N";
                            arquivo += "0000";
                            arquivo += "0000";
                            arquivo += "N";
                        }
                        arquivo += conversor.converter((sub.getHrFalt() / 60000));// Horas de Faltas no Dia
                        // The bank value and its sign flag repeat the diurnal line's value for the
                        // same day.
                        if (sub.getHrBanco() >= 0) {
                            arquivo += "1";
                            arquivo += conversor.converter((sub.getHrBanco() / 60000));// Banco de Horas
                        } else {
                            arquivo += "2";
                            arquivo += conversor.converter((sub.getHrBanco() / 60000)).replaceAll("-", "");// Banco de Horas
                        }
                        arquivo += "\n";
                        nrSequencia++;
                    }
                }
            }
        }

        // The header is always written and every line ends with a newline, so the result always
        // ends with one.
        return arquivo;
    }
}
