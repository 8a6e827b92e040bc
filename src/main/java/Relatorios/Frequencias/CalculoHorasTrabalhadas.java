package Relatorios.Frequencias;

import Modelo.Marcacao;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Walks the day's punches in pairs and hands each entry/exit pair to the tolerance checks.
 */
public class CalculoHorasTrabalhadas {
    private boolean exibeErroMarcacao;
    
    public void calcular(SubRelatorio subAnterior, SubRelatorio subRelatorio) {
        //lista do dia atual
        ArrayList marcacoesDiaAtual = subRelatorio.getListaMarcacoes();
        // Set when the first punch of the day is an exit that closes a shift from the previous
        // day. It keeps its value across iterations.
        boolean marcacaoIsDiaAnterior = false;

        for (int i = 0; i < marcacoesDiaAtual.size(); i++) {
            ArrayList marcacoesDiaAnterior = null;
            Marcacao ultDiaAnt = null, primDia = null;
            Calendar ultMarcDiaAnt = null, primMarcDiaAtual = null, marcacaoAnterior = null;
            //obtemos a marcacao anterior, caso exista, para efetuar a verificacao de tolerancia diurna
            if (i > 0) {
                marcacaoAnterior = Calendar.getInstance();
                Marcacao anterior = (Marcacao) marcacoesDiaAtual.get(i-1);
                marcacaoAnterior.setTime(subRelatorio.getData());
                marcacaoAnterior.set(Calendar.HOUR_OF_DAY, anterior.getHrMarcacao().getHours());
                marcacaoAnterior.set(Calendar.MINUTE, anterior.getHrMarcacao().getMinutes());
                marcacaoAnterior.set(Calendar.SECOND, 0);
            }            
            //se existir a lista do dia anterior, primeiro subrelatorio eh null
            if (subAnterior != null) {
                marcacoesDiaAnterior = subAnterior.getListaMarcacoes();
                // Both lists must be non-empty. Otherwise ultMarcDiaAnt and primMarcDiaAtual stay
                // null and the cross-day checks are skipped.
                if (!marcacoesDiaAtual.isEmpty() && !marcacoesDiaAnterior.isEmpty()) {
                    ultDiaAnt = (Marcacao) marcacoesDiaAnterior.get(marcacoesDiaAnterior.size() - 1);
                    primDia = (Marcacao) marcacoesDiaAtual.get(0);

                    ultMarcDiaAnt = Calendar.getInstance();
                    ultMarcDiaAnt.setTime(subAnterior.getData());
                    ultMarcDiaAnt.set(Calendar.HOUR_OF_DAY, ultDiaAnt.getHrMarcacao().getHours());
                    ultMarcDiaAnt.set(Calendar.MINUTE, ultDiaAnt.getHrMarcacao().getMinutes());
                    ultMarcDiaAnt.set(Calendar.SECOND, ultDiaAnt.getHrMarcacao().getSeconds());

                    primMarcDiaAtual = Calendar.getInstance();
                    primMarcDiaAtual.setTime(subRelatorio.getData());
                    primMarcDiaAtual.set(Calendar.HOUR_OF_DAY, primDia.getHrMarcacao().getHours());
                    primMarcDiaAtual.set(Calendar.MINUTE, primDia.getHrMarcacao().getMinutes());
                    primMarcDiaAtual.set(Calendar.SECOND, primDia.getHrMarcacao().getSeconds());
                }
            }

            Marcacao marcAtual = (Marcacao) marcacoesDiaAtual.get(i), mProx = null;
            Calendar marcacaoAtual= Calendar.getInstance(), marcacaoProx = Calendar.getInstance();

            marcacaoAtual.setTime(subRelatorio.getData());
            marcacaoAtual.set(Calendar.HOUR, marcAtual.getHrMarcacao().getHours());
            marcacaoAtual.set(Calendar.MINUTE, marcAtual.getHrMarcacao().getMinutes());
            marcacaoAtual.set(Calendar.SECOND, 0);

            // mProx exists only for punches that are not the last one. Without it, no pair is
            // formed below.
            if (i < marcacoesDiaAtual.size() - 1) {
                mProx = (Marcacao) marcacoesDiaAtual.get(i + 1);

                marcacaoProx.setTime(subRelatorio.getData());
                marcacaoProx.set(Calendar.HOUR, mProx.getHrMarcacao().getHours());
                marcacaoProx.set(Calendar.MINUTE, mProx.getHrMarcacao().getMinutes());
                marcacaoProx.set(Calendar.SECOND, 0);
            }
            //VERIFICO SE A MARCACAO N POSSUI ERROS! UM PAR EE OU SS
            if (isExibeErroMarcacao()) {
                // The error flags are written only when exibeErroMarcacao is on, which is false by
                // default. Each EE or SS pair writes the same text again.
                if (marcAtual != null && mProx != null && (marcAtual.getTpMarcacao().equalsIgnoreCase("E") && mProx.getTpMarcacao().equalsIgnoreCase("E")
                        || marcAtual.getTpMarcacao().equalsIgnoreCase("S") && mProx.getTpMarcacao().equalsIgnoreCase("S"))) {
                    subRelatorio.setObservacoes("Erro Marcação");
                    subRelatorio.setErroMarcacao("Par de marcação EE ou SS");
                }
            }
            //verifico se a marcacao é de Entrada, se existe um proximo e
            //se ele é de Saida. Caso seja, poossui um par de marcacoes para realizar o calculo.
            if (marcAtual.getTpMarcacao().equalsIgnoreCase("E") && mProx != null && mProx.getTpMarcacao().equalsIgnoreCase("S")) {
                //caso seja o primeiro par de marcacoes do dia
                if(i == 0){
                    //caso exista marcacoes do dia anterior, ve a tolerancia entre uma marcacao anterior
                    //à marcacao atual do dia 6h
                    if(ultMarcDiaAnt != null){
                        // 21600000 ms is 6 hours. An entry within 6 hours of the previous day's
                        // last punch is treated as continuing that shift, so false is passed.
                        if( (marcacaoAtual.getTimeInMillis() - ultMarcDiaAnt.getTimeInMillis()) < 21600000 ){
                            //verifico a tolerancia diurna do primeiro par de marcacoes do dia atual
                            new VerificaTolDiurno().verifica(subRelatorio, subAnterior, marcacaoAtual, marcacaoProx, false);
                        }else{
                            new VerificaTolDiurno().verifica(subRelatorio, subAnterior, marcacaoAtual, marcacaoProx, true);
                            marcacaoIsDiaAnterior = false;
                        }
                    }else{
                        //o 'true' eh uma flag que me indica que é o primeiro par de marcacoes do dia atual
                       new VerificaTolDiurno().verifica(subRelatorio, subAnterior, marcacaoAtual, marcacaoProx, true);
                       marcacaoIsDiaAnterior = false;
                    }
                    
                }
                //verifico se a marcacao eh do dia anterior, APENAS SE houver uma marcacao anterior
                else if (marcacaoIsDiaAnterior && (marcacaoAtual.getTimeInMillis() - marcacaoAnterior.getTimeInMillis()) < 21600000) {
                    new VerificaTolDiurno().verifica(subRelatorio, subAnterior, marcacaoAtual, marcacaoProx, false);
                } else {
                    //deve-se colocar true para nao tirar a tolerancia de chegadas
                    //proximas ao dia seguinte
                    new VerificaTolDiurno().verifica(subRelatorio, subAnterior, marcacaoAtual, marcacaoProx, true);
                    marcacaoIsDiaAnterior = false;
                }
            } else if (i == 0 && marcAtual.getTpMarcacao().equalsIgnoreCase("S") && ultDiaAnt != null) {
                //significa que a primeira marcacao do dia atual eh uma saida
                //portanto, marcacaoIsDiaAnterior = true
                marcacaoIsDiaAnterior = true;
                new VerificaTolNoturnoVirada().verifica(subAnterior, subRelatorio, ultMarcDiaAnt, primMarcDiaAtual);
            }
            
            //ultima marcacao do dia: sai da rotina
            if (i == (marcacoesDiaAtual.size() - 1))
            {
                // The loop condition would end here anyway.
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
