package Controle;

/** Evento do layout da exportacao para a folha: letra da quantidade e codigo do evento na folha. */
public class Evento {

    private char nome;
    private String codigo;

    public Evento(char nome, String codigo) {
        this.nome = nome;
        this.codigo = codigo;
    }

    public char getNome() {
        return nome;
    }

    public String getCodigo() {
        return codigo;
    }
}
