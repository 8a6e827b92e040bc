/*
 * Produces the filled JasperReports print for a list of employees over one period. gerarEspelho
 * asks the shared Controle_2 for one Principal per employee, and the inner EspelhoDataSource feeds
 * each Principal to the main layout as one record. The day and period lists are exposed as bean
 * sub-report sources, and the sub-report layout paths travel as fill parameters.
 */
package Relatorios.EspelhoDePontoClt;

import Banco.Conexao;

import Modelo.Funcionario;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioEspelhoDePonto {

    private Conexao conexao;
    private int cdEmpresa;
    private Controle_2 controle;

    public RelatorioEspelhoDePonto(Conexao conexao, int cdEmpresa) {
        this.conexao = conexao;
        this.cdEmpresa = cdEmpresa;
        // Created once, so the company, periods and parameters it loads are reused by every
        // gerarEspelho call on this object.
        controle = new Controle_2(conexao, cdEmpresa);
    }

    class EspelhoDataSource implements JRDataSource {

        private ArrayList relatorios;
        /**
         * Index of the next Principal to read; it only moves forward, so an instance can be
         * iterated once.
         */
        private int pos = 0;
        private Principal principalAtual;

        public EspelhoDataSource(ArrayList relatorios) {
            this.relatorios = relatorios;
        }

        @Override
        public boolean next() throws JRException {
            // Same as pos < size: each call loads the next Principal and advances, and an empty
            // list yields no records.
            if (pos + 1 <= relatorios.size()) {
                principalAtual = (Principal) relatorios.get(pos);
                pos++;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Object getFieldValue(JRField campo) throws JRException {
            if (campo.getName().equalsIgnoreCase("dsNomeEmpregador")) {
                return principalAtual.getDsNomeEmpregador();
            } else if (campo.getName().equalsIgnoreCase("dsIndicadorEmpregador")) {
                return principalAtual.getDsIdentificadorEmpregador();
            } else if (campo.getName().equalsIgnoreCase("dsEnderecoEmpregador")) {
                return principalAtual.getDsEnderecoEmpregador();
            } else if (campo.getName().equalsIgnoreCase("dsNomeEmpregado")) {
                return principalAtual.getDsNomeEmpregado();
            } else if (campo.getName().equalsIgnoreCase("dsPisEmpregado")) {
                return principalAtual.getDsPisEmpregado();
            } else if (campo.getName().equalsIgnoreCase("dtAdmissao")) {
                return principalAtual.getDtAdmissao();
            } else if (campo.getName().equalsIgnoreCase("dtInicial")) {
                return principalAtual.getDtInicial();
            } else if (campo.getName().equalsIgnoreCase("dtFinal")) {
                return principalAtual.getDtFinal();
            } else if (campo.getName().equalsIgnoreCase("listaDias")) {
                return new JRBeanCollectionDataSource(principalAtual.getListaDias());
            } else if (campo.getName().equalsIgnoreCase("listaExpedientes")) {
                return new JRBeanCollectionDataSource(principalAtual.getListaExpedientes());
            }
            return null;
        }
    }

    public JasperPrint gerarEspelho(String layout, String subLayout, String subMotivoLayout, String subExpedienteLayout,
            ArrayList funcionarios, Date dtInicio, Date dtFim) {
        ArrayList relatorios = new ArrayList();
        // Records follow the order of funcionarios, and each element must be a Funcionario or the
        // cast fails.
        for (int i = 0; i < funcionarios.size(); i++) {
            Funcionario f = (Funcionario) funcionarios.get(i);
            relatorios.add(controle.buscarDados(f.getCdFuncionario(), dtInicio, dtFim));
        }
        EspelhoDataSource ds = new EspelhoDataSource(relatorios);
        // Keys must match the parameter names the main layout declares for its sub-report paths.
        HashMap parametros = new HashMap();
        parametros.put("SUBREPORT_LOCALE", subLayout);
        parametros.put("SUBREPORTEXPEDIENTE_LOCALE", subExpedienteLayout);
        parametros.put("SUBREPORTMOTIVO_LOCALE", subMotivoLayout);

        // On a fill error the trace is printed and null is returned, so callers must check for
        // null.
        try {
            JasperPrint impressao = JasperFillManager.fillReport(layout, parametros, ds);
            return impressao;
        } catch (JRException ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
