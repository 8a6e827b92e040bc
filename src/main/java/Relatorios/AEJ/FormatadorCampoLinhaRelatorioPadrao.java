/*
 * Fits a String to exactly tamanhoMaximoValor characters by cutting long values and right-padding
 * short ones with spaces. With a width of 5, "ABCDEFG" becomes "ABCDE" and "AB" becomes "AB" plus
 * three spaces.
 */
package Relatorios.AEJ;

public class FormatadorCampoLinhaRelatorioPadrao extends FormatadorCampoLinhaRelatorio<String> {

    public FormatadorCampoLinhaRelatorioPadrao(Integer tamanhoMaximoValor) {
        super(tamanhoMaximoValor);
    }

    @Override
    public String formatar(String valorCampoRelatorio) {
        // A null value becomes a run of spaces as wide as the field, so the field keeps its width;
        // a width of 0 gives an empty string.
        if(valorCampoRelatorio == null){
            StringBuilder sb = new StringBuilder(tamanhoMaximoValor);
            for (int i = 0; i < tamanhoMaximoValor; i++) {
                sb.append(ConstantesRelatorios.VALOR_ESPACO);
            }
            return  sb.toString();
        }
        String retorno = valorCampoRelatorio;
        int tamanhoValorCampoRelatorio = valorCampoRelatorio.length();
        boolean eMaiorTamanhoMaximoValor = tamanhoValorCampoRelatorio > tamanhoMaximoValor;
        boolean eMenorTamanhoMaximoValor = tamanhoValorCampoRelatorio < tamanhoMaximoValor;

        if(eMaiorTamanhoMaximoValor){
            retorno = retorno.substring(0, tamanhoMaximoValor);
        }

        // Only one of the two branches can apply. A value of exactly the maximum length is
        // returned unchanged.
        if(eMenorTamanhoMaximoValor){
            int tamanhoPreenchimentoValorEspaco = tamanhoMaximoValor - tamanhoValorCampoRelatorio;
            StringBuilder sb = new StringBuilder(retorno);
            for (int i = 0; i < tamanhoPreenchimentoValorEspaco; i++) {
                sb.append(ConstantesRelatorios.VALOR_ESPACO);
            }

            retorno = sb.toString();
        }
        return retorno;
    }
}
