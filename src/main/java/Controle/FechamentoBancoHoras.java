package Controle;

import Banco.Conexao;

import Interface.Principal;

/** Fechamento do banco de horas de um schema; criado a cada conexao do schema, retorna logo. */
public class FechamentoBancoHoras {

    private final Principal principal;
    private final Conexao conexao;

    public FechamentoBancoHoras(Principal principal, Conexao conexao) {
        this.principal = principal;
        this.conexao = conexao;
    }
}
