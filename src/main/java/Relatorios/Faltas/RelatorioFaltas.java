/*
 * Builds a one-record absence report. For each employee it asks Controle_2 for the day-by-day
 * markings of a date range, keeps the days whose absence text reads "falta", and wraps them with
 * their count in a SubRelatorioFaltasFuncionarios. gerar then passes the employee list and the two
 * dates to JasperReports through an inner data source, and passes the subreport layouts as
 * parameters. gerar reads the days through the Controle_2 that the constructor creates, so
 * construction must come first.
 */
package Relatorios.Faltas;

import Banco.Conexao;

import Modelo.Empresa;
import Modelo.Funcionario;

import Relatorios.Frequencias.Controle_2;
import Relatorios.Frequencias.SubRelatorio;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioFaltas {

    private Conexao conexao;
    private Controle_2 controle;
    private Empresa empresa;

    public RelatorioFaltas(Conexao con, int cdEmpresa) {
        conexao = con;
        // The Controle_2 is bound to this connection and company code, and every call to gerar
        // reuses it.
        controle = new Controle_2(con, cdEmpresa);
        try {
            // Only the first element of the loaded list is kept; if loading fails or the list is
            // empty, the exception is printed and empresa stays null.
            ArrayList empresa1 = con.carregaEmpresa(cdEmpresa);
            empresa = (Empresa) empresa1.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class RelatorioFaltasDataSource implements JRDataSource {

        private Date dtInicial, dtFinal;
        private ArrayList listaFuncionarios;
        private int i = 0;

        public RelatorioFaltasDataSource(Date dtInicial, Date dtFinal, ArrayList listaFuncionarios) {
            this.dtInicial = dtInicial;
            this.dtFinal = dtFinal;
            this.listaFuncionarios = listaFuncionarios;
        }

        /**
         * Yields exactly one row: true on the first call and false on every later call, so the
         * master report prints its date fields once and lays out the employees through a
         * subreport.
         */
        @Override
        public boolean next() throws JRException {
            if (i == 0) {
                i++;
                return true;
            }
            return false;
        }

        @Override
        public Object getFieldValue(JRField jrf) throws JRException {
            if (jrf.getName().equalsIgnoreCase("dtInicial")) {
                return dtInicial;
            }
            if (jrf.getName().equalsIgnoreCase("dtFinal")) {
                return dtFinal;
            }
            if (jrf.getName().equalsIgnoreCase("listaFuncionarios")) {
                // A new bean data source is built on each request, so the subreport starts again
                // at the first employee.
                return new JRBeanCollectionDataSource(listaFuncionarios);
            }
            return null;
        }
    }

    public JasperPrint gerar(String layout, String layout2, String layout3, ArrayList funcionarios, Date dtInicio, Date dtFim) {
        ArrayList lista = new ArrayList();

        for (int i = 0; i < funcionarios.size(); i++) {
            Funcionario funcionario = (Funcionario) funcionarios.get(i);
            SubRelatorioFaltasFuncionarios sFunc = new SubRelatorioFaltasFuncionarios();
            sFunc.setNmFuncionario(funcionario.getNmFuncionario());
            ArrayList buscarDados = controle.buscarDados(funcionario.getCdFuncionario(), dtInicio, dtFim, true).getListaMarcacoes();
            for (int j = 0; j < buscarDados.size(); j++) {
                SubRelatorio sub = (SubRelatorio) buscarDados.get(j);
                // Matching ignores case, so the "Falta" that CalculaCargaHoraria_1 writes for a
                // full-day absence is picked up; partial absences, stored as an hour string, are
                // left out.
                if (sub.getHrFaltas().equalsIgnoreCase("falta")) {
                    SubRelatorioFaltasDias sDia = new SubRelatorioFaltasDias();
                    sDia.setData(sub.getData());
                    sFunc.getListaDiasNormal().add(sDia);
                }
            }
            // The count is the number of whole absent days collected, e.g. three matching days
            // give soma 3.
            sFunc.setSoma(sFunc.getListaDiasNormal().size());
            lista.add(sFunc);
        }
        RelatorioFaltasDataSource ds = new RelatorioFaltasDataSource(dtInicio, dtFim, lista);
        HashMap parametros = new HashMap();
        parametros.put("SUBFUNCIONARIO", layout2);
        parametros.put("SUBDIAS", layout3);
        JasperPrint impressao = null;
        try {
            impressao = JasperFillManager.fillReport(layout, parametros, ds);
            // On a fill error the trace is printed and null is returned, so callers must check the
            // result.
            return impressao;
        } catch (JRException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
