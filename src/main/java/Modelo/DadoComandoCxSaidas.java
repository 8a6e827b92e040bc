package Modelo;

// Um comando pendente da caixa de saida de um REP: a Saida com o tipo de biometria
public class DadoComandoCxSaidas extends Saida {

    private String tpBio;

    public void setTpBio(String tpBio) {
        this.tpBio = tpBio;
    }
}
