package Controle;

import Banco.Conexao;

import Interface.Principal;

/** Fechamento do banco de horas de um schema; criado a cada conexao do schema, retorna logo. */
public class FechamentoBancoHoras extends Thread {

    private final Principal principal;
    private final Conexao conexao;

    public FechamentoBancoHoras(Principal principal, Conexao conexao) {
        this.principal = principal;
        this.conexao = conexao;
        setDaemon(true);
        start();
    }

    /** Fecha ao conectar e depois uma vez por dia, enquanto esta conexao servir o schema; no maximo SEMAFORO_BANCOHORAS ao mesmo tempo. */
    @Override
    public void run() {
        while (principal.getConexaoMap().containsValue(conexao)) {
            try {
                Principal.SEMAFORO_BANCOHORAS.acquire();
                try {
                    conexao.fechamentoBancodeHoras();
                } finally {
                    Principal.SEMAFORO_BANCOHORAS.release();
                }
                sleep(24L * 60 * 60 * 1000);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }
}
