package Relatorios.Jornadas;

import Banco.Conexao;

import Modelo.Funcionario;
import Modelo.Jornada;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioJornadas extends Thread {

    //Cria instancia do Relatorio a ser implementado.
    private RelatorioPrincipalJornadas relatorioPrincipal;
    private boolean flag = true; //Caso o usuário necessite cancelar a criação do relatório.

    /**
     * Construtor padrão
     */
    public RelatorioJornadas() {

        //Invoca o método run.
        this.start();

    }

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
    //que implementará o JRDataSource
    class RelatorioJornadasDataSource implements JRDataSource {

        //Instancia o relatório principal, variavéis de 
        //controle e de queries.
        private RelatorioPrincipalJornadas relatorioPrincipal;
        private ArrayList relatorios;
        private int pos;

        //Construtor padrão.
        public RelatorioJornadasDataSource(ArrayList relatorios) {
            this.relatorios = relatorios;
        }

        //Implementa o método next(), que irá mover o cursor para a próxima linha.
        @Override
        public boolean next() throws JRException {

            //Caso ainda existam elementos a serem lidos no relatório.
            if (pos + 1 <= relatorios.size()) {

                //Pega o relatório principal atual do
                //arraylist relatorios.
                relatorioPrincipal = (RelatorioPrincipalJornadas) relatorios.get(pos);

                //Icrementa variável de controle.
                pos++;

                return true;

            } else {
                return false;
            }
        }

        //Retorna o valor do campo para a linha atual.
        @Override
        public Object getFieldValue(JRField jRField) throws JRException {

            //De acordo com cada um dos parâmetros abaixo.
            //Passar o valor obtido no banco dentro do objeto 
            //RelatorioPrincipalJornadas para os campos do relatório.
            if (jRField.getName().equalsIgnoreCase("nome")) {
                return relatorioPrincipal.getNome();
            } else if (jRField.getName().equalsIgnoreCase("listaJornadas")) {
                return new JRBeanCollectionDataSource(relatorioPrincipal.getListaSubRelatorio());
            }

            //Obs o listaJornadas é uma lista para o subRelatório.
            return null;
        }
    }

    //Método que irá gerar o relatório após criar o DataSource.
    public JasperPrint gerar(String layout, String layout2, ArrayList listaFuncionarios, boolean excluirDemitidos, Conexao conexao) {

        //Cria instancia do array dos relatorios relativos a cada item que irá ser 
        //listado abaixo do funcionário e também variáveis dos funcionários e
        //do objetos de subrelatório.
        ArrayList listaRelatorio = new ArrayList();
        Funcionario f;
        ArrayList lista;
        RelatorioPrincipalJornadas r;
        SubRelatorioJornadas sub = null;

        //Itera todos funcionários da lista de funcionários.
        for (int i = 0; i < listaFuncionarios.size(); i++) {

            //Para o vetor de funcionários pega o funcionário que será 
            //gravado o nome no atributo nome do relatorio principal
            //e inicializa a lista de jornadas do subrelatório.
            f = (Funcionario) listaFuncionarios.get(i);
            r = new RelatorioPrincipalJornadas();
            ArrayList listaJornadas = new ArrayList();
            r.setNome(f.getNmFuncionario());

            try {

                //Captura a lista de jornadas do funcionário atual.
                lista = conexao.buscaInfRelatorioJornadas(f.getCdFuncionario());

                //Para cada jornada da lista de jornadas.
                //Pegue a jornada atual e grave as informações do subelatório.
                for (int j = 0; j < lista.size(); j++) {
                    Jornada jornada = (Jornada) lista.get(j);

                    sub = new SubRelatorioJornadas();

                    sub.setDtInicio(jornada.getDtJornada());

                    if (jornada.getDom() != 0) {
                        sub.setDom(conexao.buscaExpediente(jornada.getDom()).getNome());
                    }

                    if (jornada.getSeg() != 0) {
                        sub.setSeg(conexao.buscaExpediente(jornada.getSeg()).getNome());
                    }

                    if (jornada.getTer() != 0) {
                        sub.setTer(conexao.buscaExpediente(jornada.getTer()).getNome());
                    }

                    if (jornada.getQua() != 0) {
                        sub.setQua(conexao.buscaExpediente(jornada.getQua()).getNome());
                    }

                    if (jornada.getQui() != 0) {
                        sub.setQui(conexao.buscaExpediente(jornada.getQui()).getNome());
                    }

                    if (jornada.getSex() != 0) {
                        sub.setSex(conexao.buscaExpediente(jornada.getSex()).getNome());
                    }

                    if (jornada.getSab() != 0) {
                        sub.setSab(conexao.buscaExpediente(jornada.getSab()).getNome());
                    }

                    //Dps os dados da jornada são passados para o array, e levá pro subrelatório.
                    listaJornadas.add(sub);
                }

                r.setListaSubRelatorio(listaJornadas);

                //Caso peça para excluir os demitidos, lista só os admitidos.
                if (!excluirDemitidos || conexao.buscaInfRelatorioFuncionarios(f.getCdFuncionario()).getStFuncionario().equalsIgnoreCase("A")) {
                    listaRelatorio.add(r);
                }

            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            //Caso o relatório tenha sido cancelado, para a 
            //implementação do relatório.
            if (!flag) {
                break;
            }

        }

        //Cria o Objeto RelatorioJornadasDataSource.
        RelatorioJornadasDataSource ds = new RelatorioJornadasDataSource(listaRelatorio);

        //Passa o layout do subrelatório como parâmetro para o Jasper.
        Map parametros = new HashMap();
        parametros.put("sub", layout2);

        JasperPrint impressao = null;
        try {
            impressao = JasperFillManager.fillReport(layout, parametros, ds);
        } catch (JRException ex) {
            ex.printStackTrace();
        }
        return impressao;

    }

    //Método para setar a flag, para caso o 
    //usuário deseje cancelar a implementação do relatório.
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
