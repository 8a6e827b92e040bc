/*
 * Cargos, expedientes and parametros are loaded once per instance. Each buscarDados call loads one
 * employee for a date range, builds a Principal, runs CalculaCargaHoraria over it and then fills
 * the bank-hours balances using the FrequenciasLavoura helpers. Holidays are refetched on every
 * call and kept for getFeriados.
 */
package Relatorios.Frequencias;

import Banco.Conexao;

import Modelo.Cargo;
import Modelo.Funcionario;

import static Relatorios.FrequenciasLavoura.Controle_2.horas;
import static Relatorios.FrequenciasLavoura.Controle_2.minutos;
import static Relatorios.FrequenciasLavoura.Controle_2.saldoAnterior;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

/*
 * carrega as informações de cada funcionário
 * e calcula a carga horária do relatório de frequência.
 */
public class Controle_2 {

    private Conexao conexao;
    private int cdEmpresa;
    private ArrayList listaCargos = new ArrayList();
    private ArrayList listaPeriodos = new ArrayList();
    private ArrayList listaParametros = new ArrayList();
    private ArrayList feriados = new ArrayList();

    /**
     * A SQLException is only printed; lists loaded before the failure keep their data and the rest
     * stay empty, so later reports run without those cargos or periods.
     */
    public Controle_2(Conexao conexao, int cdEmpresa) {
        this.conexao = conexao;
        this.cdEmpresa = cdEmpresa;
        try {
            listaCargos = conexao.carregaCargo();
            listaPeriodos = conexao.carregaExpediente();
            listaParametros = conexao.carregaParametros();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the five-argument form with usarLayout8Marcacoes set to false.
     */
    public Principal buscarDados(int cdFuncionario, Date dtInicio, Date dtFim, boolean exibeErroMarcacao) {
        return buscarDados(cdFuncionario, dtInicio, dtFim, exibeErroMarcacao, false);
    }

    public Principal buscarDados(int cdFuncionario, Date dtInicio, Date dtFim, boolean exibeErroMarcacao, boolean usarLayout8Marcacoes) {
        try {
            Funcionario funcionario = conexao.buscaInfFuncionarioRelatorioFrequencia(cdFuncionario);
            String nmCargo = "";
            // Linear scan without a break, so if two cargos share a code the last one wins; no
            // match leaves the name empty.
            for (int i = 0; i < listaCargos.size(); i++) {
                Cargo cargo = (Cargo) listaCargos.get(i);
                if (cargo.getCd_cargo() == funcionario.getCdCargo()) {
                    nmCargo = cargo.getNm_cargo();
                }
            }
            // Stored before CalculaCargaHoraria is built with this instance, so getFeriados
            // reflects the current employee during and after the calculation.
            feriados = conexao.carregaFeriado(cdEmpresa, cdFuncionario);
            boolean horista = conexao.verificaHorista(cdFuncionario);
            ArrayList marcacoes = conexao.buscaMarcacoesRelatorioFrequencia(cdFuncionario, dtInicio, dtFim);
            Principal principal = new Principal(funcionario.getDsMatricula(), funcionario.getNmFuncionario(), nmCargo,
                    dtInicio, dtFim, marcacoes, horista, funcionario.getDsPis(), funcionario.getDsCpf(),
                    funcionario.getDtAdmissao(), usarLayout8Marcacoes);
            new CalculaCargaHoraria(principal, this, funcionario,
                    conexao.buscaPagamento(cdFuncionario, dtInicio, dtFim),
                    conexao.listaAfastamentos(cdFuncionario, dtInicio, dtFim),
                    conexao.listaJornadasEspecificas(cdFuncionario, dtInicio, dtFim),
                    conexao.listaJornadas(cdFuncionario, dtInicio, dtFim),
                    listaPeriodos, listaParametros, exibeErroMarcacao).calcular();
            //saldo anterior e total no banco de horas do período, como em Lavoura
            double anterior = saldoAnterior(conexao, cdEmpresa, cdFuncionario, dtInicio);
            for (Object o : principal.getListaTotais()) {
                TotalHoraExtra t = (TotalHoraExtra) o;
                if (t.isFlagBanco()) {
                    t.setHorasBancoAnterior(horas(anterior));
                    // Only banco totals are filled, and an inventory drops the earlier balance:
                    // anterior 90 with minutos(horasBanco) 30 gives horas(120) normally and
                    // horas(30) when teveInventario is true.
                    t.setHorasBancoTotal(horas((t.isTeveInventario() ? 0 : anterior) + minutos(t.getHorasBanco())));
                }
            }
            return principal;
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Holidays of the last buscarDados call, or an empty list before any call.
     */
    public ArrayList getFeriados() {
        return feriados;
    }
}
