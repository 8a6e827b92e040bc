/*
 * One report record: an ordered list of fields whose first field is always the two-character
 * record type code. toString formats each field with its own formatter and joins the results with
 * "|", with no divider before the first field or after the last.
 */
package Relatorios.AEJ;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class LinhaArquivoRelatorio {

    public static final String DIVISOR_CAMPO = "|";

    private final TipoRegistro tipoRegistro;

    private final List<CampoLinhaRelatorio> listaCampos;

    public LinhaArquivoRelatorio(TipoRegistro tipoRegistro) {
        listaCampos = new ArrayList<>();
        this.tipoRegistro = tipoRegistro;
        // Added in the constructor, so the type code always comes before any field the caller
        // adds.
        adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("tipoReg", tipoRegistro.getCodigo(), 2));
    }

    public TipoRegistro getTipoRegistro() {
        return tipoRegistro;
    }

    public void adicionarCampo(CampoLinhaRelatorio campoLinhaRelatorio) {
        listaCampos.add(campoLinhaRelatorio);
    }

    @Override
    public String toString() {
        return listaCampos.stream()
                .map(campo -> executarFormatar(campo.getFormatadorCampoLinhaRelatorio(),
                        campo.getValor()))
                .collect(Collectors.joining(DIVISOR_CAMPO));
    }

    /**
     * The raw formatter type accepts any Object; a value of the wrong type fails with
     * ClassCastException inside the subclass's formatar.
     */
    private String executarFormatar(FormatadorCampoLinhaRelatorio formatadorCampoLinhaRelatorio,
                                    Object valorCampoRelatorio){
        return formatadorCampoLinhaRelatorio.formatar(valorCampoRelatorio);
    }
}
