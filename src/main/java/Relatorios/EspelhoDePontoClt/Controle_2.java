/*
 * Gathers what one employee's time-sheet report needs and returns it as a filled Principal. The
 * constructor loads the company, work periods and parameters once, and every buscarDados call
 * reuses them. Each call builds a fresh Principal, sets the employer and employee header, splits
 * the punches into days, then hands the lists to CalculaJornadaRealizada. Database errors are
 * printed or logged and never rethrown, so callers always get an object back, possibly with parts
 * unfilled.
 */
package Relatorios.EspelhoDePontoClt;

import Banco.Conexao;

import Modelo.Empresa;
import Modelo.Funcionario;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Controle_2 {

    private Conexao conexao;
    private Principal principal;
    /**
     * Loaded once by the constructor and shared by every report this instance builds;
     * carregaPeriodos replaces the whole list.
     */
    private ArrayList listaPeriodos = new ArrayList();    
    private ArrayList listaParametros = new ArrayList();
    /**
     * Only the first row returned by carregaEmpresa is kept; if that query throws, this stays
     * null.
     */
    private Empresa empresa;
    
    public Controle_2(Conexao conexao, int cdEmpresa) {
        this.conexao = conexao;
        try {
            empresa = conexao.carregaEmpresa(cdEmpresa).get(0);            
        } catch (SQLException ex) {
            ex.printStackTrace();
        }        
        carregaPeriodos();
        carregaParametros();        
    }
    
    private void carregaPeriodos(){
        try {
            listaPeriodos = conexao.carregaExpediente();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }        
    }
    
    /**
     * Public, so a caller can reload the parameters between reports, and later buscarDados calls
     * use the new list.
     */
    public void carregaParametros(){
        try {
            listaParametros = conexao.carregaParametros();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }   
    
    /**
     * Builds the address as "street,number district - city", trimming only the street, e.g. "Rua
     * A,10 Centro - Cidade". Needs principal to exist, so only buscarDados calls it, after
     * creating the new Principal.
     */
    private void defineDadosEmpresa() {
        principal.setDsNomeEmpregador(empresa.getNm_empresa());
        principal.setTpIdentificadorEmpregador(empresa.getTpIdentificador());
        principal.setDsIdentificadorEmpregador(empresa.getDsIdentificador());
        principal.setDsEnderecoEmpregador(empresa.getDs_rua().trim() + "," + empresa.getNumero() + " " +
                                    empresa.getDs_bairro() + " - " + empresa.getDs_cidade());    
    }

    private void defineDadosFuncionario(int cdFuncionario) {
        try {
            Funcionario funcionario = conexao.buscaInfFuncionarioRelatorioFrequencia(cdFuncionario);
            principal.setDsNomeEmpregado(funcionario.getNmFuncionario());
            principal.setDsPisEmpregado(funcionario.getDsPis());
            principal.setDtAdmissao(funcionario.getDtAdmissao());
        } catch (SQLException ex) {
            Logger.getLogger(Controle_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Order matters: the Principal must exist before the header setters run, and separaMarcacoes
     * must split the punches into days before the Principal goes to CalculaJornadaRealizada. If a
     * query here throws, the header is already set and the Principal is still returned.
     */
    public Principal buscarDados(int cdFuncionario, Date dtInicio, Date dtFim){
        principal = new Principal();
        defineDadosEmpresa();
        defineDadosFuncionario(cdFuncionario);
        principal.setDtInicial(dtInicio);
        principal.setDtFinal(dtFim);
        
        try {            
            ArrayList listaFeriados = conexao.carregaFeriado(empresa.getCd_empresa(),cdFuncionario);
            ArrayList listaAfastamentos = conexao.listaAfastamentos(cdFuncionario,dtInicio,dtFim);
            ArrayList listaJornadas=conexao.listaJornadas(cdFuncionario,dtInicio,dtFim);
            ArrayList listaJornadasEspecificas=conexao.listaJornadasEspecificas(cdFuncionario,dtInicio,dtFim);
                       
            principal.separaMarcacoes(conexao.buscaMarcacoesRelatorioFrequenciaEspelhoDePonto(cdFuncionario, dtInicio, dtFim),dtInicio,dtFim);
            // o construtor calcula a jornada e preenche o principal
            new CalculaJornadaRealizada(listaJornadasEspecificas,listaJornadas,principal,listaPeriodos,listaParametros,listaFeriados,listaAfastamentos);
            
        } catch (SQLException ex) {
            Logger.getLogger(Controle_2.class.getName()).log(Level.SEVERE, null, ex);
        }
        return principal;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public ArrayList getListaPeriodos() {
        return listaPeriodos;
    }

}
