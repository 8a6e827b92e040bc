/*
 * Exercises users, login, the system log and employers through the shared client from Cadastro.
 * Users are made with unique names, found in the full list, changed and read back alone. Login
 * answers with the user code as text, or with an empty string. Employers are added, changed,
 * flagged for support and read back by code.
 */
package webService;

import static org.junit.Assert.*;
import static webService.Cadastro.*;

import Banco.BancoTeste;
import Modelo.Empresa;
import Modelo.Log;
import Modelo.Usuario;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import org.junit.Test;

public class CadastroUsuarioEmpresaTest {

    /**
     * One day in milliseconds, 86,400,000. The log search below uses it for a window from a day
     * before now to a day after.
     */
    private static final long DIA = 24 * 3600 * 1000L;

    private Usuario usuario(String nome, String senha) {
        Usuario u = new Usuario();
        u.setNm_usuario(nome);
        u.setDs_senha(senha);
        u.setSituacao(1);
        // Permissions are a list of S/N flags, and convertePermissoes joins them, so this list
        // reads back as SNS.
        u.setPermissoes(new ArrayList<Object>(Arrays.asList("S", "N", "S")));
        return u;
    }

    @Test
    public void usuariosLoginELog() throws Exception {
        String a = unico("ana"), b = unico("bia");
        ws().insereUsuario(b(usuario(a, "Segredo1")));
        ws().insereUsuario(b(usuario(b, "x")));
        // With true and 0 all users are listed. With false and a code only that user is listed, as
        // the size check below shows.
        ArrayList<Usuario> todos = o(ws().carregaUsuario(true, 0));
        Usuario ua = acha(todos, u -> a.equals(u.getNm_usuario()));
        assertNotNull(acha(todos, u -> b.equals(u.getNm_usuario())));
        assertEquals("SNS", ua.convertePermissoes());

        ua.setNome_completo("Ana Souza");
        ws().alteraUsuario(b(ua));
        ArrayList<Usuario> um = o(ws().carregaUsuario(false, ua.getCd_usuario()));
        assertEquals(1, um.size());
        assertEquals("Ana Souza", um.get(0).getNome_completo());

        assertEquals(String.valueOf(ua.getCd_usuario()), ws().loginUsuario(a, "Segredo1"));
        // A password that differs only in case gets an empty string, as does an unknown user name.
        assertEquals("", ws().loginUsuario(a, "segredo1"));
        assertEquals("", ws().loginUsuario(unico("ninguem"), "Segredo1"));

        for (String texto : new String[]{"entrou", "alterou"}) {
            Log log = new Log();
            log.setCdUsuario(ua.getCd_usuario());
            log.setDsLog(texto);
            ws().insereLogSistema(b(log));
        }
        // The two entries come back oldest first, with the user's name filled in from the user
        // record.
        ArrayList<Log> logs = o(ws().buscaInfRelatorioLogSistema(new Date(System.currentTimeMillis() - DIA), new Date(System.currentTimeMillis() + DIA), ua.getCd_usuario()));
        assertEquals(2, logs.size());
        assertEquals("entrou", logs.get(0).getDsLog());
        assertEquals(a, logs.get(1).getNmUsuario());
    }

    @Test
    public void empresas() throws Exception {
        try (Connection c = BancoTeste.conecta("sgp")) {
            // a primeira empresa ativa o servico movel (coberto por MobileWebTest): o teste nao passa por ali
            BancoTeste.executa(c, "INSERT INTO EMPREGADOR (NM_EMPREGADOR) SELECT 'base' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM EMPREGADOR)");
        }
        String a = unico("Alfa"), b = unico("Beta");
        for (String nome : new String[]{a, b}) {
            Empresa e = new Empresa();
            e.setNm_empresa(nome);
            e.setTpIdentificador("1");
            e.setDsIdentificador("12345678000199");
            ws().insereEmpresa(b(e));
        }
        ArrayList<Empresa> todas = o(ws().exibeEmpresa());
        Empresa ea = acha(todas, e -> a.equals(e.getNm_empresa()));
        assertNotNull(acha(todas, e -> b.equals(e.getNm_empresa())));
        assertEquals("12345678000199", ea.getDsIdentificador());

        ea.setDs_cidade("Campinas");
        ws().alteraEmpresa(b(ea));
        // The support flag is saved by its own call. The read back expects both this change and
        // the city from alteraEmpresa.
        ea.setFlSuporte("S");
        ws().alteraFlagSuporte(b(ea));
        Empresa lida = ((ArrayList<Empresa>) o(ws().carregaEmpresa(ea.getCd_empresa()))).get(0);
        assertEquals("Campinas", lida.getDs_cidade());
        assertEquals("S", lida.getFlSuporte());
    }
}
