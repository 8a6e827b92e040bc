/*
 * Keeps Lavoura's constructor and adds addTotal, which appends a Pecuária TotalHoraExtra to the
 * inherited totals list with no null or duplicate check.
 */
package Relatorios.FrequenciasPecuaria;

import java.util.ArrayList;
import java.util.Date;

/* o Principal de Lavoura, com os totais calculados por Pecuária */
public class Principal extends Relatorios.FrequenciasLavoura.Principal {

    public Principal(String matricula, String nmFuncionario, String nmCargo, Date dtInicial, Date dtFinal,
                     ArrayList marcacoes, boolean horista, String pis) {
        super(matricula, nmFuncionario, nmCargo, dtInicial, dtFinal, marcacoes, horista, pis);
    }

    public void addTotal(TotalHoraExtra t) {
        getListaTotais().add(t);
    }
}
