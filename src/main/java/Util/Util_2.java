package Util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class Util_2 {

    public static Gson createGson() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    }

    /** Mensagem do corpo de erro da API movel ({"message": ...}), ou o proprio corpo. */
    public static String recuperaMensagemDeErro(String erro) {
        try {
            JsonElement mensagem = JsonParser.parseString(erro).getAsJsonObject().get("message");
            return mensagem != null ? mensagem.getAsString() : erro;
        } catch (RuntimeException ex) {
            return erro;
        }
    }
}
