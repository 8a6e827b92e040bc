package Conf;

public class SgpProperties {

    // Serial gravado nas marcacoes feitas pelo aplicativo (nao vem de um REP)
    public static final String SERIAL_APP = "APP";
    // Token e endereco da API do aplicativo movel: vem das propriedades do sistema (nenhum segredo aqui)
    public static final String ACCESS_TOKEN = System.getProperty("sgp.mobile.token", "sgp-local");
    public static final String URL_MOBILE_API = System.getProperty("sgp.mobile.url", "https://mobile-api.example:8433");
    // Tempo limite de conexao, em segundos
    public static final Long DEFAULT_TIMEOUT = 30L;
}
