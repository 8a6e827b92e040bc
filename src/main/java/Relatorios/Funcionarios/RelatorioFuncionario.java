/*
 * Builds a JasperReports print of employees. gerar reloads each listed employee through Conexao,
 * turns it into a RelatorioPrincipal row and, on request, drops those whose status is not "A". It
 * then fills the given layout with those rows plus the company name and identifier. The class is a
 * Thread that starts itself in the constructor and idles in 50 ms sleeps while flag is true.
 * setFlag(false) ends that loop and also makes gerar stop after the employee it is processing.
 */
package Relatorios.Funcionarios;

import Banco.Conexao;

import Modelo.Empresa;
import Modelo.Funcionario;

import java.sql.SQLException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioFuncionario  extends Thread {
    
    /**
     * Shared by run and gerar; once it is false, neither loop goes on.
     */
    private boolean flag  = true;

    public RelatorioFuncionario() {
        
        // run starts on construction, so callers never call start; a second start on the same
        // object throws IllegalThreadStateException.
        this.start();
        
    }
    
    
    @Override
    public void run(){
        
        while(flag){

            try {
                
                sleep(50);
                
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            
        }
        
    }
    
    public JasperPrint gerar(String layout, boolean excluirDemitidos, ArrayList lista, Conexao conexao) {
        
        
        ArrayList listaFuncionarios = new ArrayList();
       
        // One formatter is reused for every employee in this call.
        Format formatador = new SimpleDateFormat("dd/MM/yyyy");
        
        Funcionario f =  null;

        for (int i = 0; i < lista.size(); i++) {
            
            f = (Funcionario)lista.get(i);
            
            try {
                // Each list element is used only for its code, and every shown value comes from
                // this fresh lookup. A SQLException anywhere in this block skips the employee
                // without adding a row, and the loop goes on.
                Funcionario funcionario = conexao.buscaInfRelatorioFuncionarios(f.getCdFuncionario());
                
                // Keeps f as the last employee reached; its company code picks the company after
                // the loop.
                f = funcionario;
                
                RelatorioPrincipal p = new RelatorioPrincipal();

                p.setNome(funcionario.getNmFuncionario());

                p.setDtAdmissao(funcionario.getDtAdmissao());
                
                p.setNumeroMatricula(funcionario.getDsMatricula());

                // The cargo name needs a second lookup by the employee's cargo code.
                p.setCargo(conexao.buscaCargo(funcionario.getCdCargo()).getNm_cargo());
                
                // A null dismissal date becomes an empty string so the column prints blank. Any
                // other date becomes day/month/four-digit year, while the admission date is passed
                // on unformatted.
                if (funcionario.getDtDemissao() != null) {
                    
                    p.setDtDemissao(formatador.format(funcionario.getDtDemissao()));
                    
                } else {
                    p.setDtDemissao("");
                }

                p.setPis(funcionario.getDsPis());

                // The match ignores case, so "a" or "A" gives Admitido and any other value gives
                // Demitido.
                if (funcionario.getStFuncionario().equalsIgnoreCase("A")) {

                    p.setStatus("Admitido");

                } else {

                    p.setStatus("Demitido");
                }
                
                if (excluirDemitidos) {
                    
                    if (funcionario.getStFuncionario().equalsIgnoreCase("A")) {
                        
                        listaFuncionarios.add(p);
                    }

                } else {

                    listaFuncionarios.add(p);
                }

            } catch (SQLException ex) {
                ex.printStackTrace();
            }
                        
            // Checked after each employee, so setFlag(false) from another thread yields a report
            // with only the rows built so far.
            if (!flag) {
                break;
            }
        }

        
        Empresa emp = null;
        
        try {
            
            // Only the first company returned is used.
            emp = conexao.carregaEmpresa(f.getCdEmpresa()).get(0);
            
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        
        // Rows keep the order of lista, minus skipped or excluded employees.
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(listaFuncionarios);

        Map parametros = new HashMap();

        parametros.put("nmEmpresa", emp.getNm_empresa());

        parametros.put("cnpj", emp.getDsIdentificador());

        JasperPrint impressao = null;

        try {
            
            // layout is read as a compiled report file name; on JRException the trace is printed
            // and null is returned.
            impressao = JasperFillManager.fillReport(layout, parametros, ds);
            
            
            
        } catch (JRException ex) {
            ex.printStackTrace();
        }

        return impressao;

    }
    
    public void setFlag(boolean flag){
    
        this.flag = flag;
    }
}
