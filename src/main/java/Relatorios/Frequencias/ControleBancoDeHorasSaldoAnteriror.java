package Relatorios.Frequencias;

import Banco.Conexao;

import Modelo.Cargo;
import Modelo.Funcionario;
import Relatorios.FrequenciasLavoura.CalculaCargaHorariaSaldoAnterior;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

/*
 * classe usada para carregar
 * as informações necessárias
 * para montar o relatório
 * de banco de horas.
 */
public class ControleBancoDeHorasSaldoAnteriror {
    //conexão com o banco de dados
    private Conexao conexao;
    private ArrayList listaCargos;
    private Relatorios.CalculoBancoHoras.Principal principal;
    private ArrayList listaPeriodos = new ArrayList();
    private ArrayList listaParametros = new ArrayList();
    private ArrayList Feriados = new ArrayList();
    private int cdEmpresa;

    /**
     * Cargos, parametros and periodos are loaded once here and reused by every buscarDados call.
     */
    public ControleBancoDeHorasSaldoAnteriror(Conexao conexao, int cdEmpresa) {
        this.conexao = conexao;
        this.cdEmpresa = cdEmpresa;
        carregaCargos();
        carregaParametros();
        carregaPeriodos();
    }
    //carrega os cargos
    public void carregaCargos(){
        // On SQLException the stack trace is printed and the field keeps its prior value. For
        // listaCargos that value is null.
        try {
            listaCargos = conexao.carregaCargo();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    //carrega os periodos para descobrir o periodo
    //associado a uma determinada data
    public void carregaPeriodos(){
        try {
            listaPeriodos = conexao.carregaExpediente();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    //carrega os parametros
    public void carregaParametros(){
        try {
            listaParametros = conexao.carregaParametros();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloaded for each employee. On failure, the previous employee's list stays in place.
     */
    public void carregaFeriados(Integer cdFuncionario){
        try {
            Feriados = conexao.carregaFeriado(this.cdEmpresa, cdFuncionario);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public Relatorios.CalculoBancoHoras.Principal buscarDados(int cdFuncionario,
        Date dtInicio, Date dtFim){
        try {
            //busco as informações do funcionário
            Funcionario funcionario = conexao.buscaInfFuncionarioRelatorioFrequencia(cdFuncionario);
            String nmCargo = "";
            //pega o nome do cargo
            for(int i=0; i < listaCargos.size(); i++){
                Cargo cargo = (Cargo) listaCargos.get(i);
                if(cargo.getCd_cargo() == funcionario.getCdCargo()){
                    nmCargo = cargo.getNm_cargo();
                }
            }
            //pega as listas de feriados do funcionário
            carregaFeriados(cdFuncionario);
            boolean horista = conexao.verificaHorista(funcionario.getCdFuncionario());
            //pega as marcações do funcionário
            ArrayList listaMarcacoes = conexao.buscaMarcacoesRelatorioFrequencia(cdFuncionario,
                    dtInicio, dtFim);

            //reunião principal
            principal = new Relatorios.CalculoBancoHoras.Principal(funcionario.getDsMatricula(), funcionario.getNmFuncionario(),
                    nmCargo, dtInicio, dtFim, listaMarcacoes, horista);
            //lista com os afastamentos
            ArrayList listaAfastamentos = conexao.listaAfastamentos(funcionario.getCdFuncionario(),
                    dtInicio, dtFim);
            //lista com os pagamentos do funcionário
            ArrayList listaPagamentos = conexao.buscaPagamento(funcionario.getCdFuncionario(),
                    dtInicio, dtFim);
            //pega as jornadas que tiveram dentro do período
            ArrayList listaJornadas = conexao.listaJornadas(funcionario.getCdFuncionario(),
                    dtInicio, dtFim);
            //pega as jornadas específicas de cada jornada
            ArrayList listaJornadasEspecificas = conexao.listaJornadasEspecificas(funcionario.getCdFuncionario(),
                    dtInicio, dtFim);

            // The previous balance is printed to standard output and passed to the calculation.
            double bancoAnterior = conexao.buscaBancoDeHorasAnterior(funcionario.getCdFuncionario());
            System.out.println("Banco Anterior "+bancoAnterior);
            //faz a chamada para calcular a carga horaria do periodo.
            //toda a informação estará na reunião principal
            new CalculaCargaHorariaSaldoAnterior(
                    principal, funcionario, Feriados, listaPagamentos, listaAfastamentos,
                    listaJornadasEspecificas, listaJornadas, listaPeriodos, listaParametros,
                    dtInicio, bancoAnterior);

            return principal;
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // Reached only after a SQLException, so callers must handle null.
        return null;
    }
}
