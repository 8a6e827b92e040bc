/*
 * Loads company-wide lookup lists (cargos, parametros, expedientes) once in the constructor.
 * buscarDados then gathers one employee's data for a date range, builds the Principal for the
 * hour-bank report, and hands it, with the previous bank balance, to
 * CalculaCargaHorariaSaldoAnterior. All database access goes through the shared Conexao. Each
 * SQLException is printed: the loaders leave their list as it was, and buscarDados returns null.
 */
package Relatorios.FrequenciasLavoura;

import Banco.Conexao;

import Modelo.Cargo;
import Modelo.Funcionario;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class ControleBancoDeHorasSaldoAnteriror {

    private Conexao conexao;
    private ArrayList listaCargos;
    private Relatorios.CalculoBancoHoras.Principal principal;
    private ArrayList listaPeriodos = new ArrayList();
    private ArrayList listaParametros = new ArrayList();
    /**
     * carregaFeriados replaces this on each buscarDados call, so it holds only the most recent
     * employee's holidays.
     */
    private ArrayList Feriados = new ArrayList();
    private int cdEmpresa;

    /**
     * The lookup lists are loaded here once and reused for every employee queried through this
     * instance.
     */
    public ControleBancoDeHorasSaldoAnteriror(Conexao conexao, int cdEmpresa) {
        this.conexao = conexao;
        this.cdEmpresa = cdEmpresa;
        carregaCargos();
        carregaParametros();
        carregaPeriodos();
    }

    public void carregaCargos() {
        try {
            listaCargos = conexao.carregaCargo();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }

    public void carregaPeriodos() {
        try {
            listaPeriodos = conexao.carregaExpediente();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }

    public void carregaParametros() {
        try {
            listaParametros = conexao.carregaParametros();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }

    public void carregaFeriados(Integer cdFuncionario) {
        try {
            Feriados = conexao.carregaFeriado(cdEmpresa, cdFuncionario);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }

    public Relatorios.CalculoBancoHoras.Principal buscarDados(int cdFuncionario, Date dtInicio, Date dtFim) {
        try {
            //Carrega todas as informações necessarias para o relatorio
            Funcionario funcinario = conexao.buscaInfFuncionarioRelatorioFrequencia(cdFuncionario);
            Cargo cargo;
            String nmCargo = "";
            // A linear scan of the cached cargos; the last matching code wins, and the name stays
            // "" when none matches.
            for (int i = 0; i < listaCargos.size(); i++) {
                cargo = (Cargo) listaCargos.get(i);
                if (cargo.getCd_cargo() == funcinario.getCdCargo()) {
                    nmCargo = cargo.getNm_cargo();
                }
            }
            carregaFeriados(cdFuncionario);
            boolean horista = conexao.verificaHorista(funcinario.getCdFuncionario());
            ArrayList listaMarcacoes = conexao.buscaMarcacoesRelatorioFrequencia(cdFuncionario, dtInicio, dtFim);
            principal = new Relatorios.CalculoBancoHoras.Principal(funcinario.getDsMatricula(), funcinario.getNmFuncionario(), nmCargo, dtInicio, dtFim, listaMarcacoes, horista);
            ArrayList listaAfastamentos = conexao.listaAfastamentos(funcinario.getCdFuncionario(), dtInicio, dtFim);
            ArrayList listaPagamentos = conexao.buscaPagamento(funcinario.getCdFuncionario(), dtInicio, dtFim);
            ArrayList listaJornadas = conexao.listaJornadas(funcinario.getCdFuncionario(), dtInicio, dtFim);
            ArrayList listaJornadasEspecificas = conexao.listaJornadasEspecificas(funcinario.getCdFuncionario(), dtInicio, dtFim);
            // The bank balance from before the period is handed to
            // CalculaCargaHorariaSaldoAnterior below, together with every list loaded here.
            double bancoAnterior=conexao.buscaBancoDeHorasAnterior(funcinario.getCdFuncionario());
            System.out.println("Banco Anterior "+bancoAnterior);
            //Calcula a carga horaria do funcionário
            new CalculaCargaHorariaSaldoAnterior(principal, funcinario, Feriados, listaPagamentos, listaAfastamentos, listaJornadasEspecificas, listaJornadas, listaPeriodos, listaParametros, dtInicio,bancoAnterior);

            // Returns the same Principal given to CalculaCargaHorariaSaldoAnterior; the calculator
            // object itself is not kept.
            return principal;
        } catch (SQLException ex) {
            // Any SQL failure gives null, so callers must check the result before use.
            ex.printStackTrace();
            return null;
        }

    }
}
