/*
 * Stand-in for a real time clock (REP) Soltefen PontoAll or PontoAll G3, which can't be had here.
 * It connects to the server's equipment port through the project's own device side (JRDIClient +
 * LocalDevice), keeps employees, cards, fingerprints, passwords, company and punch records in memory
 * and answers the methods of device.pontoall.PontoAll / device.pontoallg3.PontoAllG3 from that state.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.RelogioSimulado
 *        -Dexec.args="HOST PORT PontoAll|PontoAllG3 SERIAL [PIS@yyyy-MM-ddTHH:mm ...]"
 */
package stubs;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import device.model.EmpresaRep;
import device.model.FuncionarioRep;
import device.model.MeiosRep;
import device.model.PontoRep;
import device.model.RegistrosRep;
import device.model.UsuarioRep;
import device.pontoall.AdaptadorTCPIP;
import device.pontoall.PontoAllDescriptor;
import device.pontoall.PontoAllException;
import device.pontoall.PontoAllIdentificacao;
import device.pontoall.PontoAllMemoria;
import device.pontoall.PontoAllNetwork;
import device.pontoall.PontoAllStatus;
import device.pontoall.PontoAllTotais;
import device.pontoallg3.PontoAllG3Descriptor;
import device.pontoallg3.PontoAllG3Exception;
import device.pontoallg3.PontoAllG3Monitor;
import device.pontoallg3.PontoAllG3Network;
import device.pontoallg3.PontoAllG3Status;
import device.pontoallg3.PontoAllG3WifiNetwork;
import device.pontoallg3.Recursos;
import jrdi.api.JRDIClient;
import jrdi.domain.LocalDevice;
import jrdi.exception.DeviceException;

public class RelogioSimulado {

    private static final int PAGINA = 50;
    private static final int CAPACIDADE = 5000;

    private final String modelo;
    private final String serial;
    private final LocalDevice dispositivo;
    private JRDIClient cliente;
    private String host = "";

    private final Map<String, FuncionarioRep> funcionarios = new LinkedHashMap<String, FuncionarioRep>();
    private final Map<String, UsuarioRep> usuarios = new LinkedHashMap<String, UsuarioRep>();
    private final Map<String, String> senhas = new LinkedHashMap<String, String>();
    private final Map<String, byte[]> rfids = new LinkedHashMap<String, byte[]>();
    private final Map<String, Integer> opticos = new LinkedHashMap<String, Integer>();
    private final Map<String, byte[]> digitais = new LinkedHashMap<String, byte[]>();
    private final List<PontoAllIdentificacao> ids = new ArrayList<PontoAllIdentificacao>();
    private final List<PontoRep> registros = new ArrayList<PontoRep>();
    private EmpresaRep empresa;
    private long ajusteRelogio;
    private Date inicioHV, fimHV;
    private int seqId, cursor, cursorNsr, volume;
    private char tipoIds;
    private boolean conectado;
    private java.io.ByteArrayOutputStream firmware;
    private byte[] hashFirmware;

    public RelogioSimulado(String modelo, String serial) {
        this.modelo = modelo;
        this.serial = serial;
        this.dispositivo = "PontoAllG3".equals(modelo) ? new RepPontoAllG3() : new RepPontoAll();
    }

    public static void main(String[] args) throws Exception {
        RelogioSimulado r = new RelogioSimulado(args[2], args[3]);
        for (int i = 4; i < args.length; i++) {
            String[] p = args[i].split("@");
            r.addMarcacao(p[0], new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(p[1]));
        }
        while (true) {
            try {
                System.out.println(r.modelo + " " + r.serial + (r.start(args[0], Integer.parseInt(args[1])) ? " conectado" : " recusado"));
            } catch (Exception e) {
                System.out.println("Servidor indisponível: " + e);
            }
            do {
                Thread.sleep(1000);
            } while (r.cliente.isConnected());
        }
    }

    /* API dos testes */

    public boolean start(String host, int port) throws Exception {
        this.host = host;
        cliente = new JRDIClient(dispositivo, host, port, 0);
        return cliente.connect();
    }

    public void stop() {
        cliente.close();
    }

    public void addMarcacao(String pis, Date data) {
        synchronized (dispositivo) {
            registros.add(new PontoRep(String.format("%09d", registros.size() + 1), data, pis));
        }
    }

    public FuncionarioRep getFuncionario(String codigo) {
        synchronized (dispositivo) {
            return funcionarios.get(codigo);
        }
    }

    /* Estado comum aos dois modelos */

    private static DeviceException erro(int code, String msg) {
        return new DeviceException(code, msg, "RelogioSimulado", null);
    }

    private <T> List<T> pagina(List<T> lista, int de, int n) {
        return new ArrayList<T>(lista.subList(Math.min(Math.max(de, 0), lista.size()), Math.min(Math.max(de, 0) + n, lista.size())));
    }

    private FuncionarioRep funcionario(String codigo, int naoExiste) throws DeviceException {
        FuncionarioRep f = funcionarios.get(codigo);
        if (f == null) throw erro(naoExiste, "Cadastro não existe: " + codigo);
        return f;
    }

    private void addFuncionario(FuncionarioRep f, int existe) throws DeviceException {
        if (funcionarios.containsKey(f.getPis())) throw erro(existe, "Cadastro já existe: " + f.getPis());
        funcionarios.put(f.getPis(), f);
    }

    private void delFuncionario(String codigo, int naoExiste) throws DeviceException {
        funcionario(codigo, naoExiste);
        funcionarios.remove(codigo);
        senhas.remove(codigo);
        rfids.remove(codigo);
        opticos.remove(codigo);
        digitais.keySet().removeIf(k -> k.startsWith(codigo + "/"));
        for (PontoAllIdentificacao i : new ArrayList<PontoAllIdentificacao>(ids)) {
            if (codigo.equals(i.getPis())) {
                ids.remove(i);
                digitais.remove(i.getId());
            }
        }
    }

    private Date agora() {
        return new Date(System.currentTimeMillis() + ajusteRelogio);
    }

    private boolean emHV() {
        return inicioHV != null && !agora().before(inicioHV) && agora().before(fimHV);
    }

    private List<PontoRep> marcacoesDesde(int nsr, int n) {
        return pagina(registros, nsr - 1, n);
    }

    /** PontoAll: digitais por id e cartoes (optico 'O', RFID 'R', digital 'B') com pis e id */
    public class RepPontoAll implements LocalDevice {

        public String getNomeProduto() {
            return modelo;
        }

        public String getModelo() {
            return modelo;
        }

        public String getSerial() {
            return serial;
        }

        public synchronized PontoAllDescriptor getDescriptor() {
            PontoAllDescriptor d = new PontoAllDescriptor();
            d.setNomeProduto(modelo);
            d.setModelo(modelo);
            d.setNumeroFabricacao(serial);
            d.setVersao("1.0");
            d.setDataFabricacao("01/01/2020");
            d.setModeloBio(getBioModel());
            AdaptadorTCPIP a = new AdaptadorTCPIP();
            a.setNomeProduto("ADT01");
            a.setModelo("ADT01");
            a.setSerial(serial);
            a.setVersao("33");
            a.setHostName(host);
            a.setNetwork(new PontoAllNetwork());
            d.setAdaptador(a);
            return d;
        }

        public synchronized PontoAllStatus getStatus() {
            PontoAllStatus s = new PontoAllStatus();
            s.setAjusteAutomaticoHorarioVerao(inicioHV != null);
            s.setEmHorarioVerao(emHV());
            return s;
        }

        public synchronized void conectar() {
            conectado = true;
        }

        public synchronized void desconectar() {
            conectado = false;
        }

        public synchronized Boolean isConectado() {
            return conectado;
        }

        public Integer getStatusBloqueio() {
            return 0;
        }

        public synchronized PontoAllTotais getTotais() {
            PontoAllTotais t = new PontoAllTotais();
            t.setColaboradores(funcionarios.size());
            t.setCartaoOptico(qtde('O'));
            t.setCartaoRFID(qtde('R'));
            t.setDigitais(qtde('B'));
            return t;
        }

        private int qtde(char tipo) {
            int n = 0;
            for (PontoAllIdentificacao i : ids) if (i.getTipo() == tipo) n++;
            return n;
        }

        public synchronized PontoAllMemoria getMemoria() {
            PontoAllMemoria m = new PontoAllMemoria();
            m.setTotal(4L << 20);
            m.setTamanho(4L << 20);
            m.setOcupado(registros.size() * 38L);
            m.setPercOcupado(100f * m.getOcupado() / m.getTotal());
            m.setPercLivre(100f - m.getPercOcupado());
            return m;
        }

        public synchronized void setData(Date data) {
            ajusteRelogio = data.getTime() - System.currentTimeMillis();
        }

        public synchronized Date getData() {
            return agora();
        }

        public synchronized void setHorarioVerao(Date inicio, Date fim) {
            inicioHV = inicio;
            fimHV = fim;
        }

        public synchronized void disableHorarioVerao() {
            inicioHV = fimHV = null;
        }

        public synchronized void setEmpresa(EmpresaRep e) {
            empresa = e;
        }

        public synchronized void addFuncionario(FuncionarioRep f) throws DeviceException {
            RelogioSimulado.this.addFuncionario(f, PontoAllException.CADASTRO_EXISTE.code);
        }

        public synchronized void upFuncionario(FuncionarioRep f) throws DeviceException {
            funcionario(f.getPis(), PontoAllException.CADASTRO_NAO_EXISTE.code).setNome(f.getNome());
        }

        public synchronized void delFuncionario(String pis) throws DeviceException {
            RelogioSimulado.this.delFuncionario(pis, PontoAllException.CADASTRO_NAO_EXISTE.code);
        }

        public synchronized List<FuncionarioRep> getFuncionarios() {
            cursor = 0;
            return getMaisFuncionarios();
        }

        public synchronized List<FuncionarioRep> getMaisFuncionarios() {
            List<FuncionarioRep> p = pagina(new ArrayList<FuncionarioRep>(funcionarios.values()), cursor, PAGINA);
            cursor += p.size();
            return p;
        }

        /** limit: NSR inicial; registrosVolume: marcacoes por pagina */
        public synchronized List<PontoRep> getRegistros(Integer limit, Integer registrosVolume) {
            cursorNsr = limit == null ? 1 : limit;
            volume = registrosVolume == null || registrosVolume <= 0 ? PAGINA : registrosVolume;
            return getMaisRegistros();
        }

        public synchronized List<PontoRep> getMaisRegistros() {
            List<PontoRep> p = marcacoesDesde(cursorNsr, volume);
            cursorNsr += p.size();
            return p;
        }

        /**
         * Always throws the capture-timeout error in this stub, so no card is ever identified; a
         * real clock reads a card presented at its reader.
         */
        public PontoAllIdentificacao identificaCartao() throws DeviceException {
            throw erro(PontoAllException.TIMEOUT_CAPTURA.code, "Nenhum cartão apresentado");
        }

        private String novoId(char tipo, String pis, String id) throws DeviceException {
            funcionario(pis, PontoAllException.CADASTRO_NAO_EXISTE.code);
            PontoAllIdentificacao i = new PontoAllIdentificacao();
            i.setTipo(tipo);
            i.setPis(pis);
            i.setId(id == null ? String.valueOf(++seqId) : id);
            ids.add(i);
            return i.getId();
        }

        private void delId(char tipo, String id) throws DeviceException {
            if (!ids.removeIf(i -> i.getTipo() == tipo && i.getId().equals(id)))
                throw erro(PontoAllException.CADASTRO_NAO_EXISTE.code, "Cartão não existe: " + id);
            digitais.remove(id);
        }

        public synchronized String capturaOptico(String pis) throws DeviceException {
            return novoId('O', pis, null);
        }

        public synchronized void delOptico(String id) throws DeviceException {
            delId('O', id);
        }

        public synchronized String capturaRFID(String pis) throws DeviceException {
            return novoId('R', pis, null);
        }

        public synchronized void delRFID(String id) throws DeviceException {
            delId('R', id);
        }

        public String getBioModel() {
            return "IDWD2200";
        }

        public synchronized Integer getQtdeDigitais() {
            return qtde('B');
        }

        public synchronized List<PontoAllIdentificacao> getIDs(Character tipoLeitor) {
            tipoIds = tipoLeitor;
            cursor = 0;
            return getMaisIDs();
        }

        public synchronized List<PontoAllIdentificacao> getMaisIDs() {
            List<PontoAllIdentificacao> doTipo = new ArrayList<PontoAllIdentificacao>();
            for (PontoAllIdentificacao i : ids) if (i.getTipo() == tipoIds) doTipo.add(i);
            List<PontoAllIdentificacao> p = pagina(doTipo, cursor, PAGINA);
            cursor += p.size();
            return p;
        }

        /**
         * Returns a SHA-256 digest of pis, finger and index in place of a template read from a
         * sensor, so the same arguments always give the same bytes; nothing is stored.
         */
        public synchronized byte[] capturaDigital(int dedo, int digital, String pis) throws Exception {
            funcionario(pis, PontoAllException.CADASTRO_NAO_EXISTE.code);
            return MessageDigest.getInstance("SHA-256").digest((pis + "/" + dedo + "/" + digital).getBytes());
        }

        public synchronized void delAllDigital() {
            ids.removeIf(i -> i.getTipo() == 'B');
            digitais.clear();
        }

        public synchronized void delDigital(int id) throws DeviceException {
            delId('B', String.valueOf(id));
        }

        public synchronized byte[] getDigital(int id) throws DeviceException {
            byte[] t = digitais.get(String.valueOf(id));
            if (t == null) throw erro(PontoAllException.CADASTRO_NAO_EXISTE.code, "Digital não existe: " + id);
            return t;
        }

        public synchronized void setDigital(int id, String pis, byte[] digitalBin) throws DeviceException {
            if (digitais.containsKey(String.valueOf(id))) throw erro(PontoAllException.CADASTRO_EXISTE.code, "Digital já existe: " + id);
            digitais.put(novoId('B', pis, String.valueOf(id)), digitalBin);
        }

        public synchronized void atualizaFirmwareOpen(byte[] hash, int size) {
            firmware = new java.io.ByteArrayOutputStream(size);
            hashFirmware = hash;
        }

        public synchronized Integer atualizaFirmwareWrite(byte[] buffer, int size) {
            firmware.write(buffer, 0, size);
            return size;
        }

        public synchronized void atualizaFirmwareClose() throws Exception {
            if (!Arrays.equals(hashFirmware, MessageDigest.getInstance("SHA-256").digest(firmware.toByteArray())))
                throw erro(PontoAllException.ERRO_AO_EXECUTAR.code, "Hash do firmware não confere");
        }
    }

    /** PontoAll G3: cada comando traz o usuario administrador; meios por codigo do funcionario */
    public class RepPontoAllG3 implements LocalDevice {

        public String getNomeProduto() {
            return modelo;
        }

        public String getModelo() {
            return modelo;
        }

        public String getSerial() {
            return serial;
        }

        public synchronized PontoAllG3Descriptor getDescriptor() {
            PontoAllG3Descriptor d = new PontoAllG3Descriptor();
            d.setProductName(modelo);
            d.setModelo(modelo);
            d.setNumeroFabricacao(serial);
            d.setDataFabricacao(new Date(0));
            d.setVersaoFirmware("1.0");
            d.setVersaoFirmwareMRP("1.0");
            d.setRemoteHostName(host);
            d.setEthernet(new PontoAllG3Network());
            PontoAllG3WifiNetwork wifi = new PontoAllG3WifiNetwork();
            wifi.setNet(new PontoAllG3Network());
            d.setWifi(wifi);
            d.setChavePublica(serial);
            return d;
        }

        public synchronized PontoAllG3Status getStatus() {
            PontoAllG3Status s = new PontoAllG3Status();
            s.setMemoriaMT(funcionarios.size());
            s.setMemoriaMRP(registros.size());
            s.setQtdeFuncionarios(funcionarios.size());
            s.setQtdeDigitais(digitais.size());
            s.setQtdeCartoesRFID(rfids.size());
            s.setQtdeCartoesOpticos(opticos.size());
            s.setQtdeSenhas(senhas.size());
            s.setQtdeUsuarios(usuarios.size());
            s.setNsr(registros.size());
            s.setTime(agora());
            s.setAjusteAutomaticoHorarioVerao(inicioHV != null);
            s.setEmHorarioVerao(emHV());
            s.setInicioHorarioVerao(inicioHV);
            s.setFimHorarioVerao(fimHV);
            s.setMonitor(new PontoAllG3Monitor());
            return s;
        }

        private boolean valido(UsuarioRep u) {
            UsuarioRep cadastrado = usuarios.get(u.getCpf());
            return usuarios.isEmpty() || (cadastrado != null && Arrays.equals(cadastrado.getHashSenha(), u.getHashSenha()));
        }

        private void admin(UsuarioRep u) throws DeviceException {
            if (!valido(u)) throw erro(PontoAllG3Exception.USUARIO_INVALIDO.code, "Usuário inválido");
        }

        private FuncionarioRep func(UsuarioRep a, String codigo) throws DeviceException {
            admin(a);
            return funcionario(codigo, PontoAllG3Exception.CADASTRO_NAO_EXISTE.code);
        }

        private <T> T meio(T valor, String codigo) throws DeviceException {
            if (valor == null) throw erro(PontoAllG3Exception.MEIO_NAO_CADASTRADO.code, "Meio não cadastrado: " + codigo);
            return valor;
        }

        private UsuarioRep usuario(UsuarioRep a, String cpf) throws DeviceException {
            admin(a);
            UsuarioRep u = usuarios.get(cpf);
            if (u == null) throw erro(PontoAllG3Exception.CADASTRO_NAO_EXISTE.code, "Usuário não existe: " + cpf);
            return u;
        }

        public synchronized Boolean validaUsuario(UsuarioRep usuario) {
            return valido(usuario);
        }

        public synchronized void addUsuario(UsuarioRep a, UsuarioRep novo) throws DeviceException {
            admin(a);
            if (usuarios.containsKey(novo.getCpf())) throw erro(PontoAllG3Exception.CADASTRO_JA_EXISTE.code, "Usuário já existe");
            usuarios.put(novo.getCpf(), novo);
        }

        public synchronized void upUsuario(UsuarioRep a, UsuarioRep novo) throws DeviceException {
            usuario(a, novo.getCpf());
            usuarios.put(novo.getCpf(), novo);
        }

        /** O usuario e identificado pelo cpf */
        public synchronized void delUsuario(UsuarioRep a, String cpf) throws DeviceException {
            usuarios.remove(usuario(a, cpf).getCpf());
        }

        public synchronized UsuarioRep getUsuario(UsuarioRep a, String cpf) throws DeviceException {
            return usuario(a, cpf);
        }

        public synchronized List<UsuarioRep> getUsuarios(UsuarioRep a) throws DeviceException {
            admin(a);
            return new ArrayList<UsuarioRep>(usuarios.values());
        }

        public synchronized void setEmpresa(UsuarioRep a, EmpresaRep e) throws DeviceException {
            admin(a);
            empresa = e;
        }

        public synchronized EmpresaRep getEmpresa(UsuarioRep a) throws DeviceException {
            admin(a);
            if (empresa == null) throw erro(PontoAllG3Exception.SEM_EMPREGADOR.code, "Sem empregador");
            return empresa;
        }

        public synchronized void addFuncionario(UsuarioRep a, FuncionarioRep f) throws DeviceException {
            admin(a);
            RelogioSimulado.this.addFuncionario(f, PontoAllG3Exception.CADASTRO_JA_EXISTE.code);
        }

        public synchronized void upFuncionario(UsuarioRep a, FuncionarioRep f) throws DeviceException {
            func(a, f.getPis()).setNome(f.getNome());
        }

        public synchronized void delFuncionario(UsuarioRep a, String codigo) throws DeviceException {
            admin(a);
            RelogioSimulado.this.delFuncionario(codigo, PontoAllG3Exception.CADASTRO_NAO_EXISTE.code);
        }

        public synchronized FuncionarioRep getFuncionario(UsuarioRep a, String codigo) throws DeviceException {
            return func(a, codigo);
        }

        public synchronized List<FuncionarioRep> getFuncionarios(UsuarioRep a, int indexInicial) throws DeviceException {
            admin(a);
            return pagina(new ArrayList<FuncionarioRep>(funcionarios.values()), indexInicial, PAGINA);
        }

        public synchronized void setData(UsuarioRep a, Date date) throws DeviceException {
            admin(a);
            ajusteRelogio = date.getTime() - System.currentTimeMillis();
        }

        public synchronized Date getData(UsuarioRep a) throws DeviceException {
            admin(a);
            return agora();
        }

        public synchronized void setHorarioVerao(UsuarioRep a, Date inicio, Date fim) throws DeviceException {
            admin(a);
            inicioHV = inicio;
            fimHV = fim;
        }

        public synchronized void disableHorarioVerao(UsuarioRep a) throws DeviceException {
            admin(a);
            inicioHV = fimHV = null;
        }

        public synchronized void setSenha(UsuarioRep a, String codigo, String senha) throws DeviceException {
            func(a, codigo);
            senhas.put(codigo, senha);
        }

        public synchronized String getSenha(UsuarioRep a, String codigo) throws DeviceException {
            func(a, codigo);
            return meio(senhas.get(codigo), codigo);
        }

        public synchronized void delSenha(UsuarioRep a, String codigo) throws DeviceException {
            func(a, codigo);
            meio(senhas.remove(codigo), codigo);
        }

        /** setRFID(admin, codigo, rfid) ou setRFID(admin, empregador, numrep, rfid): o cartao fica sob "empregador/numrep" */
        @SuppressWarnings("unchecked")
        public synchronized void setRFID(UsuarioRep a, String codigo, Object resto) throws DeviceException {
            List<byte[]> r = (List<byte[]>) resto;
            if (r.size() == 1) {
                func(a, codigo);
                rfids.put(codigo, r.get(0));
            } else {
                admin(a);
                rfids.put(codigo + "/" + rdi.util.ByteUtil.bytesToInt(r.get(0)), r.get(1));
            }
        }

        public synchronized byte[] getRFID(UsuarioRep a, String codigo) throws DeviceException {
            func(a, codigo);
            return meio(rfids.get(codigo), codigo);
        }

        public synchronized void delRFID(UsuarioRep a, String codigo) throws DeviceException {
            func(a, codigo);
            meio(rfids.remove(codigo), codigo);
        }

        public synchronized void setOptico(UsuarioRep a, String codigo, int numero) throws DeviceException {
            func(a, codigo);
            if (opticos.containsValue(numero)) throw erro(PontoAllG3Exception.MEIO_JA_CADASTRADO.code, "Cartão já cadastrado: " + numero);
            opticos.put(codigo, numero);
        }

        public synchronized Integer getOptico(UsuarioRep a, String codigo) throws DeviceException {
            func(a, codigo);
            return opticos.get(codigo);
        }

        public synchronized void delOptico(UsuarioRep a, String codigo) throws DeviceException {
            func(a, codigo);
            meio(opticos.remove(codigo), codigo);
        }

        public synchronized void setDigital(UsuarioRep a, String codigo, int index, byte[] template) throws DeviceException {
            func(a, codigo);
            digitais.put(codigo + "/" + index, template);
        }

        public synchronized byte[] getDigital(UsuarioRep a, String codigo, int index) throws DeviceException {
            func(a, codigo);
            return meio(digitais.get(codigo + "/" + index), codigo);
        }

        public synchronized void delDigital(UsuarioRep a, String codigo, int index) throws DeviceException {
            func(a, codigo);
            meio(digitais.remove(codigo + "/" + index), codigo);
        }

        /** digitais: mascara de bits dos dedos (0-9) cadastrados */
        public synchronized MeiosRep getMeios(UsuarioRep a, String codigo) throws DeviceException {
            func(a, codigo);
            MeiosRep m = new MeiosRep();
            m.setCodigo(codigo);
            m.setSenha(senhas.containsKey(codigo));
            m.setRfid(rfids.get(codigo));
            m.setOptico(opticos.get(codigo));
            for (int dedo = 0; dedo < 10; dedo++)
                if (digitais.containsKey(codigo + "/" + dedo)) m.setDigitais(m.getDigitais() | 1 << dedo);
            return m;
        }

        /** codigo: NSR inicial; devolve ate uma pagina e o ultimo NSR guardado */
        public synchronized RegistrosRep getRegistros(UsuarioRep a, String codigo) throws DeviceException {
            admin(a);
            RegistrosRep r = new RegistrosRep();
            r.setUltimoNsr(registros.size());
            r.setRegistros(marcacoesDesde(codigo == null || codigo.isEmpty() ? 1 : Integer.parseInt(codigo.trim()), PAGINA));
            return r;
        }

        public synchronized String getBioModel(UsuarioRep a) throws DeviceException {
            admin(a);
            return "IDWD2200";
        }

        public synchronized void delAllBio(UsuarioRep a) throws DeviceException {
            admin(a);
            digitais.clear();
        }

        public synchronized Recursos getRecursos(UsuarioRep a) throws DeviceException {
            admin(a);
            Recursos r = new Recursos();
            r.setMaxFuncionarios(CAPACIDADE);
            r.setMaxDigitais(2 * CAPACIDADE);
            r.setMaxCartoesRFID(CAPACIDADE);
            r.setMaxCartoesOpticos(CAPACIDADE);
            r.setMaxUsuarios(10);
            return r;
        }
    }
}
