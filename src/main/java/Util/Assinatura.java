package Util;

/** Assinatura eletronica do arquivo AEJ. */
public class Assinatura {

    public byte[] assinarV2(byte[] conteudo) throws Exception {
        throw new UnsupportedOperationException();
    }
}
