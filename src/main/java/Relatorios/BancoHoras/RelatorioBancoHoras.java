/*
 * Generates the bank-of-hours report: for each listed employee it asks CalculoRelatorio for a
 * summary row, feeds the rows to JasperReports through an inner data source, and passes the
 * subreport layout as the "sub" parameter. The class is also a thread whose loop only idles until
 * setFlag(false) is called, and the same flag stops gerar between employees.
 */
package Relatorios.BancoHoras;

import Banco.Conexao;

import Modelo.Funcionario;

import java.util.ArrayList;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioBancoHoras extends Thread
{
    private CalculoRelatorio controle;
    private boolean flag;
    
    public RelatorioBancoHoras()
    {
        flag = true;
        start();
    }
    
    public void run()
    {
        // Polls every 50 ms so the thread stays alive while the flag is true.
        while(flag == true)
            try
            {
                sleep(50);
            }
            catch(InterruptedException ex)
            {
                ex.printStackTrace();
            }
    }
 
    class RelatorioBancoHorasDataSource implements JRDataSource
    {
        private RelatorioPrincipalBancoHoras relatorioPrincipal;
        private ArrayList relatorios;
        private int pos;
        
        public RelatorioBancoHorasDataSource(ArrayList relatorios)
        {
            pos = 0;
            this.relatorios = relatorios;
        }
        
        public boolean next() throws JRException
        {
            boolean ok = false;
            // Walks the list in order; once pos reaches the size it returns false, so an empty
            // list yields no rows.
            if(pos + 1 <= relatorios.size())
            {
                relatorioPrincipal = (RelatorioPrincipalBancoHoras)relatorios.get(pos);
                pos++;
                ok = true;
            }
            return ok;
        }

        public Object getFieldValue(JRField jRField) throws JRException
        {
            if(jRField.getName().equalsIgnoreCase("nmFuncionario"))
                return relatorioPrincipal.getNmFuncionario();
            if(jRField.getName().equalsIgnoreCase("qtBhAnterior"))
                return relatorioPrincipal.getQtBhAnterior();
            if(jRField.getName().equalsIgnoreCase("qtBhAtual"))
                return relatorioPrincipal.getQtBhAtual();
            if(jRField.getName().equalsIgnoreCase("dtUltFechamento"))
                return relatorioPrincipal.getDtUltFechamento();
            // The payments list is wrapped in a new bean data source on each call to feed the
            // subreport; unknown field names yield null.
            if(jRField.getName().equalsIgnoreCase("listaPagamentos"))
                return new JRBeanCollectionDataSource(relatorioPrincipal.getListaPagamentos());
            return null;
        }
    }
 
    public JasperPrint gerar(String layout,String layout2,ArrayList listaFuncionarios,Conexao conexao,int cdEmpresa)
    {
        controle = new CalculoRelatorio(conexao,cdEmpresa);
        
        ArrayList relatorios = new ArrayList();
        for(int i = 0; i < listaFuncionarios.size(); i++)
        {
            Funcionario f = (Funcionario)listaFuncionarios.get(i);
            relatorios.add(controle.buscaDados(f));
            // Checked after each employee is added, so clearing the flag gives a report with the
            // rows built so far.
            if(flag == false)
                break;
        }
        
        RelatorioBancoHorasDataSource ds = new RelatorioBancoHorasDataSource(relatorios);
        HashMap parametros = new HashMap();
        parametros.put("sub",layout2);
        
        JasperPrint impressao = null;
        
        try
        {
            // On a fill error the stack trace is printed and null is returned.
            impressao = JasperFillManager.fillReport(layout,parametros,ds);
        }
        catch(JRException ex)
        {
            ex.printStackTrace();
        }
        return impressao;
    }
    
    /**
     * Setting false ends the run loop and stops the employee loop in gerar.
     */
    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }
}
