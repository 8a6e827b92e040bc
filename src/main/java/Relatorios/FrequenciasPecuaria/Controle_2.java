/*
 * Reuses the Lavoura controller but swaps in Pecuária principals, the Pecuária workload
 * calculator, its own night band and its own carried bank-balance rule.
 */
package Relatorios.FrequenciasPecuaria;

import Banco.Conexao;

import Modelo.Funcionario;

import java.util.ArrayList;
import java.util.Date;

/*
 * os dados e a jornada de cada dia como em Lavoura, calculados com as regras de Pecuária
 * (faixa noturna das 20h às 4h).
 */
public class Controle_2 extends Relatorios.FrequenciasLavoura.Controle_2 {

    public Controle_2(Conexao conexao, int cdEmpresa) {
        super(conexao, cdEmpresa);
    }

    @Override
    protected Principal novoPrincipal(String matricula, String nmFuncionario, String nmCargo, Date dtInicio, Date dtFim,
                                      ArrayList marcacoes, boolean horista, String pis) {
        return new Principal(matricula, nmFuncionario, nmCargo, dtInicio, dtFim, marcacoes, horista, pis);
    }

    @Override
    protected void calcula(Relatorios.FrequenciasLavoura.Principal principal, Funcionario f, ArrayList pagamentos,
                           ArrayList afastamentos, ArrayList especificas, ArrayList jornadas, boolean exibeErroMarcacao) {
        // The cast works only if principal was created by novoPrincipal above; a plain Lavoura
        // Principal would throw ClassCastException.
        new CalculaCargaHoraria_1((Principal) principal, this, f, pagamentos, afastamentos, especificas, jornadas,
                listaPeriodos, listaParametros, exibeErroMarcacao).calcular();
    }

    @Override
    protected int[] faixaNoturna() {
        // Minutes from midnight, 1200 and 240; the start is later than the end, so the band wraps
        // past midnight.
        return new int[]{20 * 60, 4 * 60};
    }

    @Override
    protected void saldo(Object total, double anterior) {
        TotalHoraExtra t = (TotalHoraExtra) total;
        if (t.isFlagBanco()) {
            t.setHorasBancoAnterior(horas(anterior));
            // Without an inventory the total is anterior plus minutos(horasBanco); an inventory in
            // the period drops anterior so only the period's own bank counts. Nothing is set when
            // flagBanco is false.
            t.setHorasBancoTotal(horas((t.isTeveInventario() ? 0 : anterior) + minutos(t.getHorasBanco())));
        }
    }
}
