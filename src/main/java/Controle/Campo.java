package Controle;

/** Campo do layout da exportacao para a folha: letra, coluna (1..n) e digitos inteiros/decimais. */
public class Campo {

    private char nome;
    private int posicao, inteiros, decimais;

    public Campo(char nome, int posicao, int inteiros, int decimais) {
        this.nome = nome;
        this.posicao = posicao;
        this.inteiros = inteiros;
        this.decimais = decimais;
    }

    public char getNome() {
        return nome;
    }

    public int getPosicao() {
        return posicao;
    }

    public int getInteiros() {
        return inteiros;
    }

    public int getDecimais() {
        return decimais;
    }
}
