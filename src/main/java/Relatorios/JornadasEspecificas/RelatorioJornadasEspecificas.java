package Relatorios.JornadasEspecificas;

import Banco.Conexao;

import Modelo.Funcionario;
import Modelo.JornadaEspecial;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Starts its own thread on construction, but that thread only waits for the flag. gerar() runs on
 * the caller's thread and checks the flag between employees.
 */
public class RelatorioJornadasEspecificas extends Thread {

    /**
     * Cleared by setFlag(false), which ends run() and stops gerar() after the current employee.
     */
    private boolean flag = true; //Caso o usuário necessite cancelar a criação do relatório.

    public RelatorioJornadasEspecificas() {

        //Invoca o método run.
        this.start();

    }

    /**
     * Checks the flag every 50 ms. An interrupt is printed and the loop continues.
     */
    @Override    
    public void run() {

        //Ativa flag de continuição do relátório.
        while (flag) {
            try {

                //Coloca thread em modo de espera.
                sleep(50);

                //Captura qualquer erro possível.
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

    }
    
    //Classe relacionada a implementação do DataSource para o Relatório 
    //que implementará o JRDataSource.   

    class RelatorioJornadasEspecificasDataSource implements JRDataSource {
     
        //Instancia o relatório principal, variavéis de 
        //controle e de queries.
        private RelatorioPrincipalJornadasEspecificas relatorioPrincipal;
        private ArrayList relatorios;
        /**
         * Index of the next row. It starts at 0 and only grows, so the source is read once.
         */
        private int pos;

        //Construtor padrão.
        public RelatorioJornadasEspecificasDataSource(ArrayList relatorios) {
            this.relatorios = relatorios;
        }

        //Implementa o método next(), que irá mover o cursor para a próxima linha.
        @Override
        public boolean next() throws JRException {
            
            //Caso ainda existam elementos a serem lidos no relatório.
            if (pos + 1 <= relatorios.size()) {
                
                //Pega o relatório principal atual do
                //arraylist relatorios.
                relatorioPrincipal = (RelatorioPrincipalJornadasEspecificas) relatorios.get(pos);
                //Icrementa variável de controle.
                pos++;
                // pos < size in effect: with 2 rows, true for pos 0 and 1, then false.
                return true;
            } else {
                // An empty list gives no rows.
                return false;
            }
        }

        //Retorna o valor do campo para a linha atual.
        @Override
        public Object getFieldValue(JRField jRField) throws JRException {
           
            //De acordo com cada um dos parâmetros abaixo.
            //Passar o valor obtido no banco dentro do objeto 
            //RelatorioPrincipalJornadasEspecificas para os campos do relatório.
            if (jRField.getName().equalsIgnoreCase("nome")) {
                // Names match ignoring case, and unknown names get null.
                return relatorioPrincipal.getNome();
            } else if (jRField.getName().equalsIgnoreCase("totalDemais")) {
                return relatorioPrincipal.getTotalDemais();
            } else if (jRField.getName().equalsIgnoreCase("totalSabado")) {
                return relatorioPrincipal.getTotalSabado();
            } else if (jRField.getName().equalsIgnoreCase("totalDomingo")) {
                return relatorioPrincipal.getTotalDomingo();
            } else if (jRField.getName().equalsIgnoreCase("total")) {
                // Computed on each request, not stored. For example, 2 Sundays, 1 Saturday and 5
                // other days give 8. All three counters must be non-null.
                return (relatorioPrincipal.getTotalDomingo() + relatorioPrincipal.getTotalSabado() + relatorioPrincipal.getTotalDemais());
            } else if (jRField.getName().equalsIgnoreCase("listaJornadas")) {
                // A new source each time, so the subreport reads the current row's list from the
                // start.
                return new JRBeanCollectionDataSource(relatorioPrincipal.getListaJornadas());
            }

            //Obs o listaJornadas é uma lista para o subRelatório.
            return null;
        }
    }
    
    //Método que irá gerar o relatório após criar o DataSource.
    public JasperPrint gerar(String layout, String layout2, ArrayList listaFuncionarios, Date dtInicial, Date dtFinal, boolean isDetalhado, Conexao conexao) {

        //Cria instancia do array dos relatórios listados abaixo do relatório e também variáveis dos funcionários.
        ArrayList listaRelatorio = new ArrayList();
        // Each employee gets a row even when its journeys fail to load, with zero totals and an
        // empty list.
        Funcionario f;
        RelatorioPrincipalJornadasEspecificas princRel;

        //Itera todos funcionários da lista de funcionários.
        for (int i = 0; i < listaFuncionarios.size(); i++) {
           
            //Para o vetor de funcionários pega o funcionário que será 
            //gravado o nome no atributo nome do relatório principal.
            f = (Funcionario) listaFuncionarios.get(i);
            princRel = new RelatorioPrincipalJornadasEspecificas();
            princRel.setDtInicial(dtInicial);
            princRel.setDtFinal(dtFinal);
            princRel.setNome(f.getNmFuncionario());

            try {
               
                //Captura a lista de jornadas do funcionário atual no período.
                ArrayList lista = conexao.buscaInfRelatorioJornadasEspecificicas(f.getCdFuncionario(), dtInicial, dtFinal);
                ArrayList listaJornada = new ArrayList();

                //Para cada jornada da lista de jornadas.
                //Pegue a jornada atual e grave as informações do subelatório.
                for (int j = 0; j < lista.size(); j++) {
                    JornadaEspecial jornada = (JornadaEspecial) lista.get(j);
                    SubRelatorioJornadasEspecificas sub = new SubRelatorioJornadasEspecificas();

                    // Calendar.getInstance uses the default time zone, so the weekday of a journey
                    // depends on it.
                    Calendar dtJornada = Calendar.getInstance();
                    dtJornada.setTime(jornada.getDtJornada());

                    int day = dtJornada.get(Calendar.DAY_OF_WEEK);

                    // Each journey counts exactly once: as Sunday, as Saturday, or as one of the
                    // other five days.
                    switch (day) {
                        case Calendar.SUNDAY:
                            princRel.setTotalDomingo(princRel.getTotalDomingo() + 1);
                            break;
                        case Calendar.SATURDAY:
                            princRel.setTotalSabado(princRel.getTotalSabado() + 1);
                            break;
                        default:
                            princRel.setTotalDemais(princRel.getTotalDemais() + 1);
                            break;
                    }

                    // Day/month/year followed by the short weekday name in the default locale.
                    sub.setDtJornada(new SimpleDateFormat("dd/MM/yyyy, EEE").format(jornada.getDtJornada()));

                    //Dps os dados da jornada são passados para o array, e levá pro subrelatório.
                    if (!jornada.getstDescontoIntervalo().isEmpty()) {
                        // A non-empty interval discount text follows the expediente name after "
                        // /  ". An empty one leaves just the name.
                        sub.setNmExpediente(conexao.buscaExpediente(jornada.getCdExpediente()).getNome() + "  /  " + jornada.getstDescontoIntervalo());
                    } else {
                        sub.setNmExpediente(conexao.buscaExpediente(jornada.getCdExpediente()).getNome());
                    }

                    listaJornada.add(sub);
                }
                // Replaces the empty list set by the constructor.
                princRel.setListaJornadas(listaJornada);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            listaRelatorio.add(princRel);
            
            //Caso o relatório tenha sido cancelado, para a 
            //implementação do relatório.
            if (!flag) {
                // Cancelling still reports the rows built so far, including the current one.
                break;
            }

        }
        
        //Cria o Objeto RelatorioJornadasEspecificasDataSource.
        RelatorioJornadasEspecificasDataSource ds = new RelatorioJornadasEspecificasDataSource(listaRelatorio);

        //Passa o layout do subrelatório e os demais parâmetros para o Jasper.
        Map parametros = new HashMap();
        parametros.put("sub", layout2);
        // The period and the isDetalhado choice go to the layout as parameters, alongside the
        // subreport layout in "sub".
        parametros.put("dtInicial", dtInicial);
        parametros.put("dtFinal", dtFinal);
        parametros.put("isDetalhado", isDetalhado);

        JasperPrint impressao = null;
        try {
            impressao = JasperFillManager.fillReport(layout, parametros, ds);
        } catch (JRException ex) {
            ex.printStackTrace();
        }
        // Null when filling failed.
        return impressao;
    }

    //Método para setar a flag, para caso o 
    //usuário deseje cancelar a implementação do relatório.
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
            
}
