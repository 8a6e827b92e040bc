/*
 * Builds an overtime report for a period. gerar turns each employee into a SubRelatorioHorasExtra
 * bean filled from the totals that Controle_2 returns. It then fills the main layout from a
 * one-record data source whose fields are the two dates and a bean source over those rows. The
 * second layout reaches the main one as the SUBFUNCIONARIOS parameter. The constructor creates the
 * Controle_2 that every later lookup goes through, tied to one company code.
 */
package Relatorios.HorasExtra;

import Banco.Conexao;

import Modelo.Empresa;
import Modelo.Funcionario;

import Relatorios.Frequencias.Controle_2;
import Relatorios.Frequencias.TotalHoraExtra;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioHorasExtra {

    private Conexao conexao;

    private Controle_2 controle;

    private Empresa empresa;

    public RelatorioHorasExtra(Conexao conexao, int cdEmpresa) {

        this.conexao = conexao;

        // One Controle_2 per report object, bound to the company code given here.
        this.controle = new Controle_2(conexao, cdEmpresa);
        try {

            // Only the first company returned is kept; on any exception the trace is printed and
            // empresa stays null.
            ArrayList empresa = conexao.carregaEmpresa(cdEmpresa);

            this.empresa = (Empresa) empresa.get(0);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Feeds the main layout exactly one record, so its detail band prints once and the employee
     * rows arrive through a nested data source.
     */
    class RelatorioHorasExtraDataSource implements JRDataSource {

        private int indice = 0;

        private ArrayList listaFuncionarios;

        private Date dtInicial;
        private Date dtFinal;

        public RelatorioHorasExtraDataSource(ArrayList listaFuncionarios,
                Date dtInicial, Date dtFinal) {

            this.listaFuncionarios = listaFuncionarios;
            this.dtFinal = dtFinal;
            this.dtInicial = dtInicial;

        }

        @Override
        public boolean next() throws JRException {

            // indice starts at 0, so the first call returns true and every later call false;
            // filling twice with the same instance would find no record.
            if (indice == 0) {

                indice += 1;

                return true;
            }

            return false;
        }

        @Override
        public Object getFieldValue(JRField campo) throws JRException {

            if (campo.getName().equalsIgnoreCase("dtInicial")) {

                return dtInicial;
            }

            if (campo.getName().equalsIgnoreCase("dtFinal")) {

                return dtFinal;
            }

            // A new bean source is built on each request, so every read starts from the first row.
            if (campo.getName().equalsIgnoreCase("listaFuncionarios")) {

                return new JRBeanCollectionDataSource(listaFuncionarios);
            }

            // Field names are matched ignoring case; any other field reads as null.
            return null;
        }
    }

    public JasperPrint gerar(String layout, String layout2,
            ArrayList funcionarios, Date dtInicio, Date dtFim) {

        ArrayList lista = new ArrayList();

        for (int i = 0; i < funcionarios.size(); i++) {

            Funcionario funcionario = (Funcionario) funcionarios.get(i);

            SubRelatorioHorasExtra sub = new SubRelatorioHorasExtra();

            sub.setNmFuncionario(funcionario.getNmFuncionario());

            // buscarDados is called again for the bound on each pass and again for each element,
            // always with the same employee, dates and true.
            for (int j = 0; j < controle.buscarDados(
                    funcionario.getCdFuncionario(), dtInicio, dtFim, true)
                    .getListaTotais().size(); j++) {

                TotalHoraExtra t = (TotalHoraExtra) controle.buscarDados(
                        funcionario.getCdFuncionario(), dtInicio, dtFim, true)
                        .getListaTotais().get(j);

                // Every pass writes into the same sub, so after the loop it holds only the last
                // total's values. With three totals, the third one's values remain. With no totals
                // the rate fields keep their "(0%)" defaults and the rest stay null.
                sub.setTxDom1(t.getTxDom1());
                sub.setTxDom2(t.getTxDom2());
                
                sub.setTxNormal1(t.getTxNormal1());
                sub.setTxNormal2(t.getTxNormal2());
                sub.setTxNormal3(t.getTxNormal3());
                sub.setTxNormal4(t.getTxNormal4());
                
                sub.setTxSab1(t.getTxSab1());
                sub.setTxSab2(t.getTxSab2());
                sub.setTxSab3(t.getTxSab3());
                sub.setTxSab4(t.getTxSab4());
                
                sub.setHrDsr(t.getHrDsr());
                
                
                sub.setDiurnaDemaisDomingo(t.getDiurnaDemaisDomingo());

                sub.setDiurnaDemaisNormal(t.getDiurnaDemaisNormal());

                sub.setDiurnaDemaisSabado(t.getDiurnaDemaisSabado());

                sub.setDiurnaFaixa1Normal(t.getDiurnaFaixa1Normal());

                sub.setDiurnaFaixa1Sabado(t.getDiurnaFaixa1Sabado());

                sub.setDiurnaFaixa2Normal(t.getDiurnaFaixa2Normal());

                sub.setDiurnaFaixa2Sabado(t.getDiurnaFaixa2Sabado());

                sub.setDiurnaPrimeirasDomingo(t.getDiurnaPrimeirasDomingo());

                sub.setDiurnaPrimeirasNormal(t.getDiurnaPrimeirasNormal());

                sub.setDiurnaPrimeirasSabado(t.getDiurnaPrimeirasSabado());

                sub.setNoturnaDemaisDomingo(t.getNoturnaDemaisDomingo());

                sub.setNoturnaDemaisNormal(t.getNoturnaDemaisNormal());

                sub.setNoturnaDemaisSabado(t.getNoturnaDemaisSabado());

                sub.setNoturnaFaixa1Normal(t.getNoturnaFaixa1Normal());

                sub.setNoturnaFaixa1Sabado(t.getNoturnaFaixa1Sabado());

                sub.setNoturnaFaixa2Normal(t.getNoturnaFaixa2Normal());

                sub.setNoturnaFaixa2Sabado(t.getNoturnaFaixa2Sabado());

                sub.setNoturnaPrimeirasDomingo(t
                        .getNoturnaPrimeirasDomingo());

                sub.setNoturnaPrimeirasNormal(t.getNoturnaPrimeirasNormal());

                sub.setNoturnaPrimeirasSabado(t.getNoturnaPrimeirasSabado());
            }

            // periodo and the horasBanco fields are not set here, so they reach the report as
            // null.
            lista.add(sub);

        }

        RelatorioHorasExtraDataSource ds = new RelatorioHorasExtraDataSource(
                lista, dtInicio, dtFim);

        HashMap parametros = new HashMap();

        // The second layout reaches the main layout only through this parameter; no company data
        // is passed.
        parametros.put("SUBFUNCIONARIOS", layout2);

        JasperPrint impressao = null;

        try {

            // On JRException the trace is printed and null is returned instead of a print.
            impressao = JasperFillManager.fillReport(layout, parametros, ds);

        } catch (JRException ex) {
            ex.printStackTrace();
            return null;
        }

        return impressao;

    }

}
