package Relatorios.CalculoBancoHoras;

import java.text.SimpleDateFormat;
import java.util.Date;

/* horas extras pagas dia a dia: no cálculo do banco de horas nenhum dia é lançado nela */
public class CalculoHoraExtraDiario extends CalculoHoraExtra {
    private Date dtInicio;

    public void setDtInicio(Date dtInicio) {
        this.dtInicio = dtInicio;
    }

    @Override
    public boolean isUsada() {
        return false;
    }

    @Override
    public TotalHoraExtra retornoInformacoes() {
        TotalHoraExtra t = new TotalHoraExtra();
        t.setPeriodo("Periodo: " + new SimpleDateFormat("dd/MM/yyyy").format(dtInicio) + "\n");
        return t;
    }
}
