/*
 * Reads the signing settings, opens the keystore, picks a key and certificate, and returns
 * DER-encoded CMS SignedData; every failure propagates to the caller as an exception.
 */
package Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Properties;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * Assinatura eletronica do arquivo AEJ: CMS/PKCS#7 destacada (.p7s), SHA256withRSA, com a chave e o certificado
 * do keystore que conf/assinatura.properties indica (keystore, senha, alias opcional, tipo opcional: PKCS12).
 */
public class Assinatura {

    public byte[] assinarV2(byte[] conteudo) throws Exception {
        // The properties file, and a keystore path that is relative, are both resolved against the
        // working directory.
        File dir = new File(System.getProperty("user.dir"));
        Properties conf = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, "conf/assinatura.properties"))) {
            conf.load(in);
        }
        File arquivo = new File(conf.getProperty("keystore"));
        // A missing senha becomes an empty password; a missing keystore property makes new
        // File(null) throw NullPointerException.
        char[] senha = conf.getProperty("senha", "").toCharArray();
        KeyStore ks = KeyStore.getInstance(conf.getProperty("tipo", "PKCS12"));
        try (InputStream in = new FileInputStream(arquivo.isAbsolute() ? arquivo : new File(dir, arquivo.getPath()))) {
            ks.load(in, senha);
        }
        // The default argument is evaluated first, so an empty keystore throws
        // NoSuchElementException even when alias is configured; without an alias, the first entry
        // returned is used.
        String alias = conf.getProperty("alias", ks.aliases().nextElement());
        X509Certificate certificado = (X509Certificate) ks.getCertificate(alias);
        CMSSignedDataGenerator gerador = new CMSSignedDataGenerator();
        gerador.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build((PrivateKey) ks.getKey(alias, senha)), certificado));
        gerador.addCertificates(new JcaCertStore(Collections.singletonList(certificado)));
        // false leaves the content out of the SignedData, so a verifier needs the original bytes
        // as well as this signature; the embedded certificate supports verification.
        return gerador.generate(new CMSProcessableByteArray(conteudo), false).getEncoded();
    }
}
