package Relatorios.CalculoBancoHoras;

public interface CalculoIF {
    //funcao que retorna uma HoraExtra
    public TotalHoraExtra retornoInformacoes();
    public boolean isUsada();
}
