/*
 * Boots the time-clock server. It reads the serialized settings, records this host's IP and
 * version, starts a Quartz scheduler and a thread that polls a central database for active
 * schemas, then publishes a JRDIServer on the configured device port. Devices that bind are kept
 * by serial in mapDevices. Each device's outgoing messages live in the CAIXA_SAIDA table of the
 * connection that schemaEquipMap holds for its serial. addEquipamentoBySchema fills that map, so
 * until it has run for a schema, outbox calls for that schema's devices do nothing. carregaConf
 * must succeed before anything reads informacoes, and the constructor exits the JVM when it does
 * not.
 */
package Interface;

import Banco.Conexao;

import Controle.AtualizacaoSGP;
import Controle.CustomOutputStream;
import Controle.FechamentoBancoHoras;
import Controle.FileUtils;
import Controle.SessionManager;
import Controle.VerificaConexao;

import Modelo.Coletor;
import Modelo.Informacoes52;
import Modelo.OutboxMsgImpl;
import Modelo.StatusServidorDTO;

import device.pontoall.PontoAll;
import device.pontoall.PontoAllException;
import device.pontoallg3.PontoAllG3;
import device.pontoallg3.PontoAllG3Exception;

import directsocket.DirectSocketServer;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import jrdi.api.JRDIServer;
import jrdi.domain.OutboxMsg;
import jrdi.domain.RemoteDevice;
import jrdi.event.BindRemoteListener;
import jrdi.event.OutboxListener;
import jrdi.exception.DeviceException;
import jrdi.exception.InterfaceException;
import jrdi.exception.JRDIException;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Frame that owns the server state; its window is shown only when the OS name contains "windows".
 */
public class Principal extends JFrame {

    // HASH MAP DE CONEXOES DO SERVIDOR
    private HashMap<String, Conexao> conexaoMap = new HashMap<String, Conexao>();
    // HASHMAP USADO PARA MAPEAR CONEXAO X SERIAL DE CADA REP
    private HashMap<String, Conexao> schemaEquipMap = new HashMap<String, Conexao>();
    /**
     * Replaced on every iniciaFechamentoBanco call or setFechamento; null until one of them runs.
     */
    private FechamentoBancoHoras fechamento;
    private Date dtInicioServidor;
    /**
     * Loaded by carregaConf; stays null if the settings file cannot be deserialized.
     */
    private Informacoes52 informacoes;
    private StatusServidorDTO statusServidorDTO = new StatusServidorDTO();
    private JRDIServer server;
    /**
     * Synchronized wrapper: each single get, put or remove is atomic, but iterating it still
     * requires holding the map's lock. Keyed by device serial; a second bind with the same serial
     * replaces the first entry.
     */
    private Map<String, RemoteDevice> mapDevices = Collections.synchronizedMap(new HashMap<String, RemoteDevice>());
    private SchedulerFactory shedFact = new StdSchedulerFactory();
    private Scheduler scheduler;
    /**
     * Static three-permit semaphore shared through the class name; no method of this class
     * acquires it.
     */
    public static final Semaphore SEMAFORO_BANCOHORAS = new Semaphore(3);
    /**
     * Written into informacoes and saved with it at startup.
     */
    public static final String SERVER_VERSION = "8.1.8";
    private DirectSocketServer directSocketServer;

    public Principal() throws IOException {
        initComponents();
        this.setLocationRelativeTo(null);
        // Off Windows the frame stays hidden, while the server parts below still start.
        if (!System.getProperty("os.name").toLowerCase().contains("windows")) {
            this.setVisible(false);
        } else {
            this.setVisible(true);
        }


        // Ajuste TIME ZONE
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));

        // CARREGA CONFIGURACOES
        try {
            // If carregaConf leaves informacoes null (unknown class in the file), the next line
            // throws a NullPointerException. That lands in this catch, which shows the dialog and
            // exits with status 0.
            carregaConf();
            informacoes.setVersaoProgServidor(SERVER_VERSION);
            informacoes.setIpServidor(InetAddress.getLocalHost().getHostAddress());
            FileUtils.gravarArqInf(informacoes);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null,
                    "Este programa nao pode ser executado!",
                    "SGP - Erro",
                    JOptionPane.ERROR_MESSAGE);
            System.out.println("[1]");
            e.printStackTrace();
            System.exit(0);
        }

        // A failed IP lookup is only logged; descIp is left unset and startup continues.
        try {
            statusServidorDTO.setDescIp(InetAddress.getLocalHost().getHostAddress());
            System.out.println("[2] IP " + InetAddress.getLocalHost().getHostAddress());
        } catch (UnknownHostException ex) {
            Logger.getLogger(Conexao.class.getName()).log(Level.SEVERE, null, ex);
        }
             
        statusServidorDTO.setPortaEquipamento(this.informacoes.getPortaEquipamento());
        System.out.println("[3] Porta Reps Soltefen " + this.informacoes.getPortaEquipamento());
        // Fixed port 17000, separate from the device port read from the settings.
        directSocketServer = new DirectSocketServer(17000);
        
        try {
            scheduler = shedFact.getScheduler();
            // On failure, scheduler stays null, and getScheduler returns null to its callers.
            scheduler.start();
        } catch (SchedulerException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
        // INICIA AS THREADS DE VERIFICACAO DA CONEXAO DO SERVIDOR SGP COM O SERVIDOR DE BANCO DE DADOS
        iniciaServidores();
        // INICIA A COMUNICACAO COM A API
        iniciaServer(informacoes.getPortaEquipamento());

    }

    /**
     * Retorna instancia corrente
     * @return
     */
    public final Principal getPrin() {
        // Lets the anonymous Runnable in iniciaServidores pass this frame, since `this` there
        // means the Runnable.
        return this;
    }

    public DirectSocketServer getDirectSocketServer() {
        return directSocketServer;
    }

    /**
     * Inicia servidores atrelados a este programa
     */
    public void iniciaServidores() {
        // Runs on its own thread because the loop below never returns while it succeeds.
        new Thread(new Runnable() {

            public void run() {
                try {
                    Class.forName("com.mysql.jdbc.Driver");
                    // Always reads the "basesclientes" database at the configured host and port.
                    String url = "jdbc:mysql://" + informacoes.getIpBanco() + ":" + informacoes.getPortaBanco() + "/" + "basesclientes";
                    System.out.println("[4] URL: " + url);
                    Connection conn = DriverManager.getConnection(url, "root", "DB_PASSWORD");
                    System.out.println("[5] Usuario: " + informacoes.getUsuarioBanco());
                    System.out.println("[6] Senha: ****");
                    Statement st = conn.createStatement();
                    // Seeded with '0' so the NOT IN list is never empty. After schemas A and B are
                    // found it reads "'0', 'A', 'B'", so each schema is handed to VerificaConexao
                    // once per run.
                    String bases = "'0'";
                    // Consulta periodicamente bases ativas ainda nao verificadas
                    while (true) {
                        String sql = String.format(" SELECT * FROM BASE WHERE  DSSCHEMA NOT IN (%s) AND ATIVO = 1;", bases);
                        ResultSet rs = st.executeQuery(sql);
                        while (rs.next()) {
                            String schema = rs.getString("DSSCHEMA");
                            new VerificaConexao(getPrin(), schema);
                            bases = bases + ", '" + schema + "'";
                            // 500 ms between starting successive checkers; 10 s between polls.
                            Thread.sleep(500);
                        }
                        rs.close();
                        Thread.sleep(10000);
                    }
                } catch (SQLException ex) {
                    System.out.println("----------------------------------------------------1");
                    Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                    System.out.println("----------------------------------------------------");
                } catch (ClassNotFoundException ex) {
                    System.out.println("----------------------------------------------------2");
                    Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                    System.out.println("----------------------------------------------------");
                } catch (InterruptedException ex) {
                    System.out.println("----------------------------------------------------3");
                    Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                    System.out.println("----------------------------------------------------");
                }
            }
        }).start();
    }

    //CARREGA CONFIGURACOES
    public final void carregaConf() {
        try {
            // The settings file is resolved against the working directory, not the jar location.
            File file = new File(System.getProperty("user.dir") + "/conf/servidor.conf");
            System.out.println("\n\n\n[1] User directory configuration: " + System.getProperty("user.dir"));
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            // Java deserialization; the file must hold an Informacoes52 written by
            // FileUtils.gravarArqInf or an equivalent.
            informacoes = (Informacoes52) in.readObject();
            in.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null,
                    "Arquivo de configuraçoes nao encontrado!",
                    "SGP - Erro",
                    JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        } catch (ClassNotFoundException cnf) {
            cnf.printStackTrace();
        }
    }

    public void verificaAtualizacao() {
        // Whatever AtualizacaoSGP does starts in its constructor; the instance is not kept.
        new AtualizacaoSGP(this);
    }

    public Informacoes52 getInformacoes() {
        return informacoes;
    }

    public StatusServidorDTO getStatusServidorDTO() {
        return statusServidorDTO;
    }

    private BindRemoteListener getBindRemoteListener() {
        BindRemoteListener bindRemoteListener = new BindRemoteListener() {

            // Scans the device's arguments in order and returns the class for the first exact
            // match. With no match it returns null.
            @Override
            public Class<?> lookup(String[] args) {
                for (String arg : args) {
                    if (arg.equals("PontoAllG3")) {
                        return PontoAllG3.class;
                    }
                    if (arg.equals("PontoAll")) {
                        return PontoAll.class;
                    }
                }
                return null;
            }

            @Override
            public void bind(RemoteDevice remoteDevice) {
                System.out.println("bind: " + remoteDevice);

                try {
                    // Only PontoAll devices get sync disabled on bind; PontoAllG3 devices are just
                    // printed.
                    if (remoteDevice instanceof PontoAllG3) {
                        PontoAllG3 pontoAllg3 = (PontoAllG3) remoteDevice;
                        System.out.println(pontoAllg3.getDescriptor());
                        System.out.println(pontoAllg3.getStatus());
                    } else if (remoteDevice instanceof PontoAll) {
                        PontoAll pontoAll = (PontoAll) remoteDevice;
                        pontoAll.disableSync();
                        System.out.println(pontoAll.getDescriptor());
                        System.out.println(pontoAll.getStatus());
                        System.out.println("TIPO BIO: " + pontoAll.getDescriptor().getTpBio());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so a device is registered even when the calls above throw.
                mapDevices.put(remoteDevice.getDevice().getSerial(), remoteDevice);
            }

            @Override
            public void unbind(RemoteDevice remoteDevice, Exception e) {
                try {
                    if (e != null) {
                        e.printStackTrace();
                    }
                    System.out.println("Unbind: " + remoteDevice);
                    // The map entry is removed before the session is closed; a JRDIException from
                    // close is only printed.
                    mapDevices.remove(remoteDevice.getDevice().getSerial());
                    SessionManager sessionManager = SessionManager.getInstance();
                    sessionManager.close(remoteDevice);
                } catch (JRDIException ex) {
                    ex.printStackTrace();
                }
            }
        };

        return bindRemoteListener;
    }

    private OutboxListener getOutboxListener() {
        OutboxListener outboxListener = new OutboxListener() {

            @Override
            public void add(RemoteDevice remoteDevice, byte[] msg, int timeout, String label) {
                try {
                    // If the serial has no schema yet, the message is dropped without error.
                    Conexao conexao = schemaEquipMap.get(remoteDevice.getDevice().getSerial());
                    if (conexao != null) {
                        PreparedStatement stm = conexao.getConn().prepareStatement("INSERT INTO CAIXA_SAIDA(DS_MENSAGEM, TIMEOUT, DS_LABEL,DS_MODELO, DS_SERIAL) VALUES(?,?,?,?,?)");
                        stm.setBytes(1, msg);
                        stm.setInt(2, timeout);
                        stm.setString(3, label);
                        stm.setString(4, remoteDevice.getDevice().getModel());
                        stm.setString(5, remoteDevice.getDevice().getSerial());
                        // Appends a row to the queue; the CD_CAIXASAIDA order used by get and
                        // getAll is the queue order.
                        stm.execute();
                        System.out.println("ADD CX. SAIDA: " + remoteDevice.getDevice().getSerial() + " - " + conexao.getConn().getCatalog());
                        stm.close();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            @Override
            public OutboxMsg get(RemoteDevice remoteDevice) {
                System.out.println(">> " + remoteDevice);
                try {
                    OutboxMsg outboxMsg = null;
                    Conexao conexao = schemaEquipMap.get(remoteDevice.getDevice().getSerial());
                    if (conexao != null) {
                        PreparedStatement stm = conexao.getConn().prepareStatement("SELECT CD_CAIXASAIDA, "
                                + "                                                       DS_MENSAGEM, "
                                + "                                                       TIMEOUT, "
                                + "                                                       DS_LABEL "
                                + "                                                FROM CAIXA_SAIDA "
                                + "                                                WHERE DS_MODELO = ? "
                                + "                                                AND DS_SERIAL = ? "
                                + "                                                ORDER BY CD_CAIXASAIDA LIMIT 1");
                        stm.setString(1, remoteDevice.getDevice().getModel());
                        stm.setString(2, remoteDevice.getDevice().getSerial());

                        ResultSet rs = stm.executeQuery();
                        if (rs.next()) {
                            outboxMsg = new OutboxMsgImpl(Long.valueOf(rs.getInt("CD_CAIXASAIDA")), rs.getBytes("DS_MENSAGEM"), rs.getInt("TIMEOUT"), rs.getString("DS_LABEL"));
                        }

                        rs.close();
                        stm.close();
                    }
                    return outboxMsg;
                } catch (SQLException ex) {
                    return null;
                }

            }

            @Override
            public List<OutboxMsg> getAll(RemoteDevice remoteDevice) {
                List<OutboxMsg> lista = new ArrayList<OutboxMsg>();

                try {
                    Conexao conexao = schemaEquipMap.get(remoteDevice.getDevice().getSerial());
                    if (conexao != null) {
                        PreparedStatement stm = conexao.getConn().prepareStatement("SELECT CD_CAIXASAIDA, "
                                + "                                                       DS_MENSAGEM, "
                                + "                                                       TIMEOUT, "
                                + "                                                       DS_LABEL "
                                + "                                                FROM CAIXA_SAIDA "
                                + "                                                WHERE DS_MODELO = ? "
                                + "                                                AND DS_SERIAL = ? "
                                + "                                                ORDER BY CD_CAIXASAIDA");
                        stm.setString(1, remoteDevice.getDevice().getModel());
                        stm.setString(2, remoteDevice.getDevice().getSerial());

                        ResultSet rs = stm.executeQuery();
                        OutboxMsg outboxMsg = null;
                        while (rs.next()) {
                            // CD_CAIXASAIDA is read as an int and widened to Long, which is the id
                            // later passed to remove and resultError.
                            outboxMsg = new OutboxMsgImpl(Long.valueOf(rs.getInt("CD_CAIXASAIDA")), rs.getBytes("DS_MENSAGEM"), rs.getInt("TIMEOUT"), rs.getString("DS_LABEL"));
                            lista.add(outboxMsg);
                        }

                        rs.close();
                        stm.close();
                    }
                    return lista;
                } catch (SQLException ex) {
                    return null;
                }
            }

            @Override
            public void remove(RemoteDevice remoteDevice, Long id) {
                try {
                    Conexao conexao = schemaEquipMap.get(remoteDevice.getDevice().getSerial());
                    if (conexao != null) {
                        PreparedStatement stm = conexao.getConn().prepareStatement("DELETE FROM CAIXA_SAIDA WHERE CD_CAIXASAIDA = " + id);
                        stm.execute();
                        stm.close();
                    }
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void resultError(RemoteDevice remoteDevice, DeviceException de, Long id) {
                if (remoteDevice instanceof PontoAll) {

                    PontoAllException pe = PontoAllException.getByCode(de.getCode());
                    if (pe != null) {
                        switch (pe) {
                            case ERRO_AO_EXECUTAR:
                                // A generic execution error is dropped only when it came from a
                                // delDigital command.
                                if (de.getMessage().contains("delDigital")) {
                                    remove(remoteDevice, id);
                                    return;
                                }
                                break;
                            case CADASTRO_EXISTE:
                            case CADASTRO_NAO_EXISTE:
                            case BIO_CHEIO:
                                remove(remoteDevice, id);
                                return;
                        }
                    }
                } else if (remoteDevice instanceof PontoAllG3) {
                    PontoAllG3Exception pg3e = PontoAllG3Exception.getByCode(de.getCode());
                    if (pg3e != null) {
                        switch (pg3e) {
                            case CADASTRO_JA_EXISTE:
                            case CADASTRO_NAO_EXISTE:
                            case QUANTIDADE_MAXIMA_DE_CADASTROS:
                            case MEIO_JA_CADASTRADO:
                                remove(remoteDevice, id);
                                return;
                            // Busy device: the message stays queued with no error recorded and
                            // sync left on.
                            case OCUPADO:
                                return;

                        }
                    }
                }
                // Reached for unmatched or unknown codes, or devices of neither type.
                try {
                    try {
                        Conexao conexao = schemaEquipMap.get(remoteDevice.getDevice().getSerial());
                        if (conexao != null) {
                            PreparedStatement stm = conexao.getConn().prepareStatement("UPDATE CAIXA_SAIDA SET DS_EXCECAO = ? WHERE CD_CAIXASAIDA = " + id);
                            // String.valueOf turns a null message into the text "null" instead of
                            // failing.
                            stm.setString(1, String.valueOf(de.getMsg()));
                            stm.execute();
                            stm.close();
                        }
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }

                    // Runs even when the update failed, stopping sync for this device after an
                    // unhandled error.
                    remoteDevice.disableSync();
                } catch (InterfaceException ex) {
                    Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        return outboxListener;
    }

    private void iniciaServer(int equipPort) {


        try {
            System.out.println("JRDI Porta: " + equipPort);
            // Both listeners capture this frame's maps, so device callbacks read the same
            // schemaEquipMap and mapDevices.
            server = new JRDIServer(getBindRemoteListener(), getOutboxListener());
            server.publish(equipPort);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Retorna servidor JRDI.
     * @return Servidor JRDI
     */
    public JRDIServer getServer() {
        return server;
    }

    /**
     * Inicia o fechamento de banco de horas
     * @param conexao Conexao a qual esta processando o fechamento
     */
    public void iniciaFechamentoBanco(Conexao conexao) {
        // Each call starts a new closing run and drops the reference to the previous one.
        fechamento = new FechamentoBancoHoras(this, conexao);
    }

    /**
     * Mapeia o serial de cada coletor do schema para a conexao
     * @param conexao
     */
    public synchronized void addEquipamentoBySchema(Conexao conexao) {
        try {
            // If loading the collectors throws, nothing is added for this schema and the error is
            // only logged.
            ArrayList<Coletor> lista = conexao.carregaColetor();
            for (Coletor coletor : lista) {
                // A serial listed in two schemas ends up mapped to whichever connection was added
                // last.
                getSchemaEquipMap().put(coletor.getDsSerialRep(), conexao);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Retorna o mapeamento de conexoes
     * @return
     */
    public HashMap<String, Conexao> getConexaoMap() {
        return conexaoMap;
    }

    /**
     * Retorna o map de equipamentos
     * @return
     */
    public HashMap<String, Conexao> getSchemaEquipMap() {
        return schemaEquipMap;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    /**
     * Seta data que a instancia desta classe foi gerada
     * @param dtInicioServidor
     */
    public void setDtInicioServidor(Date dtInicioServidor) {
        this.dtInicioServidor = dtInicioServidor;
    }

    /**
     * Retorna data de gerecao da classe
     * @return
     */
    public Date getDtInicioServidor() {
        return dtInicioServidor;
    }

    /**
     * Retorna objeto usado para processo de fechamento
     * @return
     */
    public FechamentoBancoHoras getFechamento() {
        return fechamento;
    }

    /**
     * Seta o objeto de fechamento
     * @param fechamento
     */
    public void setFechamento(FechamentoBancoHoras fechamento) {
        this.fechamento = fechamento;
    }

    /**
     * Retorna mapeamento de dispositivos remotos
     * @return
     */
    public Map<String, RemoteDevice> getRemoteDevices() {
        return mapDevices;
    }

    /**
     * Retorna determinando objeto remoto
     * @param numeroFabricacao
     * @return
     */
    public RemoteDevice getRemoteDevice(String numeroFabricacao) {
        // Null when no device with that serial is currently bound.
        return mapDevices.get(numeroFabricacao);
    }

    private void initComponents() {
        // Builds an empty window with one menu item; the content area is sized by gaps of 577 by
        // 354.
        jMenuBar1 = new JMenuBar();
        configuracoes = new JMenu();
        confBancoDados = new JMenuItem();
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setTitle("Servidor SGP");
        setResizable(false);
        configuracoes.setText("Configura\u00e7?es");
        confBancoDados.setText("Configurar Banco de Dados");
        confBancoDados.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                confBancoDadosActionPerformed(evt);
            }

        });
        configuracoes.add(confBancoDados);
        jMenuBar1.add(configuracoes);
        setJMenuBar(jMenuBar1);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 577, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 354, Short.MAX_VALUE));
        pack();
    }

    private void confBancoDadosActionPerformed(ActionEvent evt) {
    }

    public static void main(String[] args) {
        try {
            // Failure to set up the log directory is only logged; startup continues.
            new CustomOutputStream(new File(System.getProperty("user.dir") + "/log"));
        } catch (IOException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Construction runs on the Swing event thread, so config loading and server start happen
        // there before the window responds.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                try {
                    new Principal();
                    // Creating the instance only loads HorarioDeVerao and builds tz;
                    // ajustaTimeZone is not called, so the default stays GMT-03:00.
                    new HorarioDeVerao();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }
        });
    }
    private JMenuItem confBancoDados;
    private JMenu configuracoes;
    private JMenuBar jMenuBar1;
}
