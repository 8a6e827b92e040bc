/*
 * Removes "/", "." and "-" from a CPF or CNPJ and cuts the result to tamanhoMaximoValor without
 * padding. For example, "12.345.678/0001-90" becomes "12345678000190", 14 characters. A null value
 * throws NullPointerException on the first replace.
 */
package Relatorios.AEJ;

public class FormatadorCampoLinhaRelatorioCnpjOuCpf extends FormatadorCampoLinhaRelatorio<String> {

    public FormatadorCampoLinhaRelatorioCnpjOuCpf(Integer tamanhoMaximoValor) {
        super(tamanhoMaximoValor);
    }

    @Override
    public String formatar(String valorCampoRelatorio) {
        String valorSomenteNumeros = valorCampoRelatorio.replace("/", "")
                .replace(".", "")
                .replace("-", "");
        int tamanhoValorCampoRelatorio = valorSomenteNumeros.length();
        boolean eMaiorTamanhoMaximoValor = tamanhoValorCampoRelatorio > tamanhoMaximoValor;

        if(eMaiorTamanhoMaximoValor){
            valorSomenteNumeros = valorSomenteNumeros.substring(0, tamanhoMaximoValor);
        }
        return valorSomenteNumeros;
    }

}
