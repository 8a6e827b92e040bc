/*
 * Keeps one MySQL connection per schema alive on a background thread and rebuilds it when it
 * drops. The connection is stored in Principal's connection map under the schema key, and later
 * reads go through getConexao, so a null entry means disconnected. run loops forever over the
 * state in opcao: 0 marks the loss, 1 probes the live connection, 2 reconnects through
 * iniciaConexao and 3 closes it. conf/flag holds a one-character marker: d after a loss and c
 * after a connect.
 */
package Controle;

import Banco.Conexao;

import Interface.Principal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import webService.ConexaoWSImpl;

public class VerificaConexao extends Thread{
    private Principal principal;
    private boolean termina=false,conectou=false;
    /**
     * Current state of the loop in run; it starts at 0, so a failed first connect falls into the
     * loss branch and then retries.
     */
    private int opcao=0;
    private String schema;
    /**
     * Created on the first successful connect and reused on every later one.
     */
    private ConexaoWSImpl conexaoWS;
    
    /**
     * The thread starts before the constructor returns, so principal must already supply its
     * connection map, settings and socket server.
     */
    public VerificaConexao(Principal principal,String schema){
        this.principal = principal;
        this.schema = schema;
        start();
    }
    
    public synchronized boolean isTermina(){
        return termina;
    }
    
    public Conexao getConexao(){
        return principal.getConexaoMap().get(schema);
    }
    
    public void run(){
        // The first attempt runs before the loop; on failure opcao stays 0, so the first pass
        // writes the loss marker and moves to reconnecting.
        iniciaConexao();
        try {
            sleep(1000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        while(true){
            switch(opcao){
                case 0:
                    System.out.println("PERDEU CONEXAO COM O BANCO");
                    try {
                        // A write failure is only logged and does not stop the state change below.
                        File file = new File(System.getProperty("user.dir") + "/conf/flag");
                        BufferedWriter out = new BufferedWriter(new FileWriter(file));
                        out.write("d");
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException ei) {
                        ei.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Clearing the entry makes getConexao return null, which the other states and
                    // the sleep below read as disconnected.
                    principal.getConexaoMap().put(schema,null);
                    opcao=2;
                    break;
                case 1:
                    try {
                        // buscaDataAtual serves as the liveness probe; success keeps state 1, and
                        // a null entry or SQLException drops to state 0.
                        if(getConexao() != null){
                            getConexao().buscaDataAtual();
                            opcao = 1;
                        }
                        else
                            opcao = 0; 
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                        opcao=0;
                    }
                    break;
                case 2:
                    // On success iniciaConexao sets opcao to 1, so the probe below only forces 2
                    // when the connection is still missing or fails; otherwise a new
                    // FechamentoBancoHoras is installed for the fresh connection.
                    iniciaConexao();
                    System.out.println("Tentando conectar");
                    try {
                        sleep(2000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    try {
                        if(getConexao() != null){
                            getConexao().buscaDataAtual();
                            principal.setFechamento(new FechamentoBancoHoras(principal,getConexao()));
                        }
                        else
                            opcao = 2;
                    } catch (SQLException ex) {
                        opcao=2;
                    }
                    break;
                case 3:
                    // opcao stays 3, so later passes do nothing and the loop polls every 2 seconds
                    // until another thread changes the state.
                    if(getConexao() != null){
                        getConexao().fechaConexao();
                        principal.getConexaoMap().put(schema,null);
                    }
                    break;
            }
            // Poll interval is 5 seconds while a connection exists and 2 seconds without one.
            try {
                if(getConexao() != null)
                    Thread.sleep(5000);
                else
                    Thread.sleep(2000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    public void iniciaConexao(){
        try
        {
              Class.forName("com.mysql.jdbc.Driver");
              String url = "jdbc:mysql://" + principal.getInformacoes().getIpBanco() + ":"+principal.getInformacoes().getPortaBanco()+"/"+schema;

            Conexao conexao =  new Conexao(principal,DriverManager.getConnection(url, /*usuario*/"root", /*senha*/"DB_PASSWORD"),principal.getInformacoes());
            principal.getDirectSocketServer().addConexao(schema,conexao);
            principal.getDirectSocketServer().addConexao(schema,conexao);
            //Add conexao to hashMap
            principal.getConexaoMap().put(schema,conexao);
            // These calls go through getConexao, so the map entry must be stored first.
            getConexao().getConn().setAutoCommit(true);
            getConexao().getConn().setHoldability(ResultSet.HOLD_CURSORS_OVER_COMMIT);
            // Set before the remaining setup; if a later step throws, the connection stays
            // registered with state 1, and run's probe decides what happens next.
            opcao=1;
            
            principal.addEquipamentoBySchema(conexao);
            //Chamada a funcao responsavel pelo fechamento do banco de horas
            principal.iniciaFechamentoBanco(getConexao());
            getConexao().agendarBaixaMarcacoes();
            conectou = true;	
            
            // NA RECONEXAO O ENDPOINT JA PUBLICADO PASSA A USAR A NOVA CONEXAO
            if(conexaoWS == null)
                conexaoWS = new ConexaoWSImpl(getConexao(),Integer.parseInt(principal.getInformacoes().getPortaRmi()),schema);
            else
                conexaoWS.setConexao(getConexao());
            // The c marker is reached only after every earlier step succeeded, since any exception
            // above jumps to the catches.
            try {
                File file1 = new File(System.getProperty("user.dir") + "/conf/flag");
                BufferedWriter out = new BufferedWriter(new FileWriter(file1));
                out.write("c");
                out.flush();
                out.close();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch(ClassNotFoundException cnfe) {
            JOptionPane.showMessageDialog(null,"Driver SQL n?o encontrado!","SGP - Erro",JOptionPane.ERROR_MESSAGE);
            cnfe.printStackTrace();
            // The dialog is modal, so the process ends with status 0 once it is closed.
            System.exit(0);
        } catch(SQLException sqle) {
              // Only logged; opcao keeps its value, so run retries on a later pass.
              sqle.printStackTrace();
        } catch(Exception ex) {
              // Other failures, such as a non-numeric RMI port in parseInt, are also only logged.
              ex.printStackTrace();
        }
    }
    
    /**
     * Lets another thread request a state, for example 3 to close the connection.
     */
    public synchronized void setOpcao(int opcao){
        this.opcao=opcao;
    }
    
    public int getOpcao(){
        return opcao;
    }
    
}
