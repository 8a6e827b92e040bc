package device.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Meios de identificacao de um funcionario a cadastrar no REP de uma vez (senha, cartao, optico, digitais)
 */
@Getter
@Setter
public class CadMeiosDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String numeroFabricacao;
    private Integer cdFuncionario;
    private String pis;
    private String senha;
    private String tagRfid;
    private Integer numeroOptico;
    private List<Integer> dedos;
    private List<byte[]> templates;
}
