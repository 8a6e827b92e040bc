/*
 * Walks one day's marks in order and picks a tolerance check for each. An entry followed by an
 * exit goes to VerificaTolDiurno with a boolean chosen by the gap to the preceding mark. A day
 * that opens with an exit is joined to the previous day's last mark through
 * VerificaTolNoturnoVirada, and marcacaoIsDiaAnterior carries that overnight join into later pairs
 * of the same day. The only direct writes here are the optional error notes on subRelatorio.
 */
package Relatorios.FrequenciasPecuaria;

import Relatorios.FrequenciasLavoura.SubRelatorio;

import Modelo.Marcacao;

import java.util.ArrayList;
import java.util.Calendar;

public class CalculoHorasTrabalhadas {

    /**
     * Off by default; when set, two consecutive marks of the same type record an error on the day.
     */
    private boolean exibeErroMarcacao;

    public void calcular(SubRelatorio subAnterior, SubRelatorio subRelatorio) {
        ArrayList marcacoesDiaAtual = subRelatorio.getListaMarcacoes();
        Marcacao primDia;
        Marcacao ultDiaAnt;
        // Kept across iterations: set when the day opens with an exit joined to yesterday, and
        // cleared whenever a pair is checked with true.
        boolean marcacaoIsDiaAnterior = false;
        Calendar ult;
        Calendar marcacaoAnterior;
        for (int i = 0; i < marcacoesDiaAtual.size(); i++) {
            ArrayList marcacoesDiaAnterior = null;
            Marcacao m;
            Marcacao m1;
            ultDiaAnt = null;
            primDia = null;
            ult = null;
            Calendar prim = null;
            marcacaoAnterior = null;
            if (i > 0) {
                marcacaoAnterior = Calendar.getInstance();
                m1 = (Marcacao) marcacoesDiaAtual.get(i - 1);
                marcacaoAnterior.setTime(subRelatorio.getData());
                marcacaoAnterior.set(Calendar.HOUR_OF_DAY, m1.getHrMarcacao().getHours());
                marcacaoAnterior.set(Calendar.MINUTE, m1.getHrMarcacao().getMinutes());
                marcacaoAnterior.set(Calendar.SECOND, 0);
            }
            // ult and prim are rebuilt on each pass from yesterday's last mark and today's first;
            // both stay null when there is no previous day or when either list is empty.
            if (subAnterior != null) {
                marcacoesDiaAnterior = subAnterior.getListaMarcacoes();
                if (!marcacoesDiaAtual.isEmpty() && !marcacoesDiaAnterior.isEmpty()) {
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
            m = (Marcacao) marcacoesDiaAtual.get(i);
            m1 = null;
            Calendar marcacao = Calendar.getInstance();
            marcacao.setTime(subRelatorio.getData());
            marcacao.set(Calendar.HOUR, m.getHrMarcacao().getHours());
            marcacao.set(Calendar.MINUTE, m.getHrMarcacao().getMinutes());
            marcacao.set(Calendar.SECOND, 0);

            Calendar marcacao1 = Calendar.getInstance();
            // The last mark has no successor, so m1 stays null and only the else branch can run
            // for it.
            if (i < marcacoesDiaAtual.size() - 1) {
                m1 = (Marcacao) marcacoesDiaAtual.get(i + 1);
                marcacao1.setTime(subRelatorio.getData());
                marcacao1.set(Calendar.HOUR, m1.getHrMarcacao().getHours());
                marcacao1.set(Calendar.MINUTE, m1.getHrMarcacao().getMinutes());
                marcacao1.set(Calendar.SECOND, 0);
            }

            if (isExibeErroMarcacao()) {
                if (m != null && m1 != null) {
                    // Example: E then E, or S then S, sets the notes; a later good pair does not
                    // clear them.
                    if ((m.getTpMarcacao().equalsIgnoreCase("E") && m1.getTpMarcacao().equalsIgnoreCase("E")) || (m.getTpMarcacao().equalsIgnoreCase("S") && m1.getTpMarcacao().equalsIgnoreCase("S"))) {
                        subRelatorio.setObservacoes("Erro Marcação");
                        subRelatorio.setErroMarcacao("Par de marcação EE ou SS");
                    }
                }
            }

            if (m.getTpMarcacao().equalsIgnoreCase("E") && (m1 != null && m1.getTpMarcacao().equalsIgnoreCase("S"))) {
                // Yesterday ending at 23:00 and today's entry at 03:00 give 4 hours, under the
                // 21,600,000 ms limit of 6 hours, so false is passed; 22:00 then 07:00 gives 9
                // hours and passes true.
                if (i == 0) {
                    if (ult != null) {
                        if ((marcacao.getTimeInMillis() - ult.getTimeInMillis()) < (60000 * 60 * 6)) {
                            new VerificaTolDiurno().verifica(subRelatorio, subAnterior, marcacao, marcacao1, false);
                        } else {
                            new VerificaTolDiurno().verifica(subRelatorio, subAnterior, marcacao, marcacao1, true);
                            marcacaoIsDiaAnterior = false;
                        }
                    } else {
                        new VerificaTolDiurno().verifica(subRelatorio, subAnterior, marcacao, marcacao1, true);
                        marcacaoIsDiaAnterior = false;
                    }
                } else if (marcacaoIsDiaAnterior && (marcacao.getTimeInMillis() - marcacaoAnterior.getTimeInMillis()) < (60000 * 60 * 6)) {
                    new VerificaTolDiurno().verifica(subRelatorio, subAnterior, marcacao, marcacao1, false);
                } else {
                    new VerificaTolDiurno().verifica(subRelatorio, subAnterior, marcacao, marcacao1, true);
                    marcacaoIsDiaAnterior = false;
                }

            } else {
                // Opening with an exit while yesterday has marks is treated as a shift crossing
                // midnight, checked from ult to prim.
                if ((i == 0) && m.getTpMarcacao().equalsIgnoreCase("S") && (ultDiaAnt != null)) {
                    marcacaoIsDiaAnterior = true;
                    new VerificaTolNoturnoVirada().verifica(subAnterior, subRelatorio, ult, prim);

                }
            }

            if (i == marcacoesDiaAtual.size() - 1) {
                break;
            }
        }
    }

    public boolean isExibeErroMarcacao() {
        return exibeErroMarcacao;
    }

    public void setExibeErroMarcacao(boolean exibeErroMarcacao) {
        this.exibeErroMarcacao = exibeErroMarcacao;
    }
}
