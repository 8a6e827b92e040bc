/*
 * Builds a JasperReports frequency report for one company. The constructor loads the company by
 * its code, creates a Controle_2 on the same connection and starts a thread that only idles. gerar
 * asks that controller for one row object per employee, wraps the rows in the inner data source,
 * and fills the main layout with the company name, identifier, subreport layouts and flags as
 * parameters. The flag field ties run, gerar and setFlag together: while it is true the thread
 * keeps sleeping and gerar keeps collecting rows; after setFlag(false) both stop.
 */
package Relatorios.Frequencias;

import Banco.Conexao;

import Modelo.Empresa;
import Modelo.Funcionario;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioFrequencias extends Thread
{
    private Conexao conexao;
    private Controle_2 controle;
    private Empresa empresa;
    /**
     * Starts true; only setFlag changes it, and both run and the employee loop in gerar read it.
     */
    private boolean flag = true;

    public RelatorioFrequencias(Conexao conexao, int cdEmpresa)
    {
        this.conexao = conexao;
        // Uses the same connection and company code as the company lookup below, so rows and
        // header refer to one company.
        controle = new Controle_2(conexao, cdEmpresa);

        try
        {
            // Only the first element of the returned list is used; any exception is printed and
            // construction goes on.
            ArrayList empresa = conexao.carregaEmpresa(cdEmpresa);
            this.empresa = (Empresa) empresa.get(0);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Called last, so run starts only after all fields above have been assigned.
        start();
    }

    /**
     * Serves the rows to the filler in list order; getFieldValue always reads the row picked by
     * the most recent next(), so next() must run first.
     */
    class RelatorioFrequenciasDataSource implements JRDataSource
    {
        private Principal principalAtual;
        private ArrayList relatorios;
        private int pos = 0;

        public RelatorioFrequenciasDataSource(ArrayList relatorios)
        {
            this.relatorios = relatorios;
        }

        @Override
        public boolean next() throws JRException
        {
            // Same test as pos < size: with 2 rows, pos 0 and 1 return true and advance, and pos 2
            // returns false.
            if((pos+1) <= relatorios.size())
            {
                principalAtual = (Principal) relatorios.get(pos);
                pos++;
                return true;
            }
            else
            {
                return false;
            }
        }

        @Override
        public Object getFieldValue(JRField jRField) throws JRException
        {
            // Some names match exactly and others ignore case. "horasTrabalhadasAbonos" reads
            // getTotalHorasTrabalhadasAbonos, and "totalHorasExtra" is served from getListaTotais.
            // The three list fields wrap their list in a new JRBeanCollectionDataSource on every
            // call, so each subreport fill walks its list from the start.
            if(jRField.getName().equals("matricula"))
                return principalAtual.getMatricula();
            else if(jRField.getName().equals("pis"))
                return principalAtual.getPis();
            else if(jRField.getName().equals("nmFuncionario"))
                return principalAtual.getNmFuncionario();
            else if(jRField.getName().equals("nmCargo"))
                return principalAtual.getNmCargo();
            else if(jRField.getName().equals("dtInicial"))
                return principalAtual.getDtInicial();
            else if(jRField.getName().equalsIgnoreCase("horasNormaisDiurnas"))
                return principalAtual.getHorasNormaisDiurnas();
            else if(jRField.getName().equalsIgnoreCase("horasNormaisNoturnas"))
                return principalAtual.getHorasNormaisNoturnas();
            else if(jRField.getName().equalsIgnoreCase("horasTrabalhadas"))
                return principalAtual.getHorasTrabalhadas();
            else if(jRField.getName().equalsIgnoreCase("horasATrabalhar"))
                return principalAtual.getHorasATrabalhar();
            else if(jRField.getName().equalsIgnoreCase("horasFaltas"))
                return principalAtual.getHorasFaltas();
            else if(jRField.getName().equalsIgnoreCase("diasFaltas"))
                return principalAtual.getDiasFaltas();
            else if(jRField.getName().equalsIgnoreCase("totalHorasFaltas"))
                return principalAtual.getTotalHorasFaltas();
            else if(jRField.getName().equalsIgnoreCase("horasAbonos"))
                return principalAtual.getHorasAbonos();
            else if(jRField.getName().equalsIgnoreCase("horasTrabalhadasAbonos"))
                return principalAtual.getTotalHorasTrabalhadasAbonos();
            else if(jRField.getName().equals("dtFinal"))
                return principalAtual.getDtFinal();
            else if(jRField.getName().equalsIgnoreCase("horasExtraDiurna"))
                return principalAtual.getHorasExtraDiurnas();
            else if(jRField.getName().equalsIgnoreCase("horasExtraNoturna"))
                return principalAtual.getHorasExtraNoturnas();
            else if(jRField.getName().equalsIgnoreCase("totalHorasExtra"))
                return new JRBeanCollectionDataSource(principalAtual.getListaTotais());
            else if(jRField.getName().equalsIgnoreCase("listaMarcacoes"))
                return new JRBeanCollectionDataSource(principalAtual.getListaMarcacoes());
            else if(jRField.getName().equalsIgnoreCase("listaExpedientes"))
                return new JRBeanCollectionDataSource(principalAtual.getListaExpedientes());
            else if(jRField.getName().equals("cpf"))
                return principalAtual.getCpf();
            else if(jRField.getName().equals("dataAdmissao"))
                return principalAtual.getDataAdmissao();
            
            // Any field name not matched above yields null.
            return null;
        }
    }

    // Mantém a thread ativa até que setFlag(false) seja chamado.
    @Override
    public void run()
    {
        // Checked every 50 ms, so the loop ends within about one sleep after setFlag(false).
        while(flag)
        {
            try
            {
                sleep(50);
            }
            catch(InterruptedException ex)
            {
                // An interrupt is only printed; the loop keeps running until the flag is cleared.
                ex.printStackTrace();
            }
        }
    }

    /**
     * layout is the main report file and layout2 to layout4 are the subreports passed as
     * parameters. Returns the filled print, or null if filling throws.
     */
    public JasperPrint gerar(String layout, String layout2, String layout3, String layout4, ArrayList funcionarios,
        Date dtInicio, Date dtFim, boolean expediente, boolean erroMarcacao, 
        boolean exibirHorasExtrasETotais, boolean usarLayout8Marcacoes)
    {
        ArrayList relatorios = new ArrayList();

        for(int i=0; i<funcionarios.size(); i++)
        {
            Funcionario funcionario = (Funcionario) funcionarios.get(i);
            
            // Each employee costs one controller query, and rows keep the order of the
            // funcionarios list.
            relatorios.add(controle.buscarDados(funcionario.getCdFuncionario(), dtInicio, dtFim, erroMarcacao, usarLayout8Marcacoes));

            // Tested after each add, so a cleared flag stops the loop but keeps the rows already
            // collected, and the report is still filled with them.
            if(!flag)
                break;
        }

        RelatorioFrequenciasDataSource ds = new RelatorioFrequenciasDataSource(relatorios);
        
        HashMap parametros = new HashMap();
        
        // The chosen model name only feeds the log line below; the layout itself comes from the
        // caller.
        String tipoModelo = "";
        
        if(usarLayout8Marcacoes)
        {
            tipoModelo = "Modelo B";
        }
        else
        {
            tipoModelo = "Modelo A";
        }
        
        //Log para saber o nome da empresa.
        System.out.println("Nome da Empresa: " + empresa.getNm_empresa() + "Relatorio: " + tipoModelo);

        parametros.put("nmEmpresa", this.empresa.getNm_empresa());
        parametros.put("cnpj", this.empresa.getDsIdentificador());

        parametros.put("sub", layout2);
        // When totals are hidden, "sub2" is simply absent from the map, so the report sees the
        // parameter as unset.
        if(exibirHorasExtrasETotais)
        {
            parametros.put("sub2", layout3);
        }
        parametros.put("sub3", layout4);
        // Round-trips through a String to get the same value as a boxed Boolean, which is how
        // report parameters are read.
        parametros.put("expediente", Boolean.valueOf(Boolean.toString(expediente)));
        parametros.put("exibirHorasExtrasETotais", Boolean.valueOf(Boolean.toString(exibirHorasExtrasETotais)));

        JasperPrint impressao = null;

        Locale locale = new Locale("pt", "BR");
        // Makes the filler format dates and numbers with Brazilian Portuguese conventions.
        parametros.put("REPORT_LOCALE", locale);
        
        try
        {
            // This overload loads the compiled report from the file path in layout.
            impressao = JasperFillManager.fillReport(layout, parametros, ds);
        }
        catch(Throwable ex)
        {
            ex.printStackTrace();
            // Any failure, including Errors, is printed and turned into a null return.
            return null;
        }

        return impressao;
    }

    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }
}
