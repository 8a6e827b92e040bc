/*
 * Client-side wrapper for the mobile API's employers, collaborators and users, built on the
 * Retrofit interface SgpMobileAPI. Every request method gets a new authenticated proxy from
 * ServiceGenerator with the configured access token and timeout, runs the call synchronously, and
 * accepts exactly one status code. Any other status, and any error inside the try, reaches the
 * caller as SGPExeption carrying a readable message. criarEmpregadorEColaboradores links the
 * pieces: it reads a company and its active employees through a database Conexao, creates the
 * employer remotely, then creates one collaborator per employee, and deletes the employer if that
 * loop fails.
 */
package mobileservice;

import Banco.Conexao;

import Comunicacao.SGPExeption;

import Conf.SgpProperties;

import Modelo.Empresa;
import Modelo.Funcionario;

import Util.Util_2;

import com.google.gson.Gson;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import mobileservice.dto.ColaboradorMobileDto;
import mobileservice.dto.EmpregadorMobileDto;
import mobileservice.dto.UsuarioMobileDto;

import retrofit2.Call;
import retrofit2.Response;

public class MobileService {

  private static Gson gson;

  /**
   * Only criarEmpregadorEColaboradores calls this; it accepts 201 Created alone, and the returned
   * body carries the server-assigned id used later for collaborators and rollback.
   */
  private static EmpregadorMobileDto salvarEmpregador(EmpregadorMobileDto empregador) throws SGPExeption {

    SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
    Call<EmpregadorMobileDto> empregadorCall = service.criarEmpregador(empregador);

    try {

      Response<EmpregadorMobileDto> response = empregadorCall.execute();

      if (response.code() != 201) {

        String error = response.errorBody().string();
        // The message joins the employer identifier, the status code and the text that
        // Util_2.recuperaMensagemDeErro extracts from the error body, e.g. "Erro ao salvar o
        // empregador X\n\n409 <text>".
        throw new Exception("Erro ao salvar o empregador " + empregador.getIdentificador() + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

      return response.body();

    } catch (Exception ex) {

      // The Exception thrown just above is caught here too, so status failures and I/O errors both
      // reach the caller as SGPExeption with the same message.
      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  /**
   * Posts one collaborator and returns the created copy; like the employer create, only 201 counts
   * as success.
   */
  public static ColaboradorMobileDto criarColaborador(ColaboradorMobileDto colaborador) throws SGPExeption {

    SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
    Call<ColaboradorMobileDto> colaboradorCall = service.criarColaborador(colaborador);

    try {

      Response<ColaboradorMobileDto> response = colaboradorCall.execute();
      
      if (response.code() != 201) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao salvar o colaborador " + colaborador.getNome() + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

      return response.body();

    } catch (Exception ex) {

      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  /**
   * Returns the body on 200 and null on 404, so callers can tell "not registered" apart from a
   * failure; any other code, e.g. 500, throws with the identifier and the error text.
   */
  public static EmpregadorMobileDto buscarEmpregador(String identificador, String schema) throws SGPExeption {

    try {

      SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
      Call<EmpregadorMobileDto> empregadorCall = service.buscarEmpregador(identificador, schema);
      Response<EmpregadorMobileDto> response = empregadorCall.execute();

      if (response.code() == 200) {

        return response.body();

      } else if (response.code() != 404) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao buscar o empregador " + identificador + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

      // Reached only for 404.
      return null;

    } catch (Exception ex) {

      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  /**
   * Expects 204 No Content; also used to undo an employer creation when its collaborator loop
   * fails.
   */
  public static void removerEmpregador(Long id) throws SGPExeption {

    try {

      SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
      Call<Void> empregadorCall = service.removerEmpregador(id);
      Response<Void> response = empregadorCall.execute();

      if (response.code() != 204) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao remover o empregador " + id + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

    } catch (Exception ex) {

      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  /**
   * PUT replaces the employer with the given id; only 200 counts as success and the updated body
   * is returned.
   */
  public static EmpregadorMobileDto atualizarEmpregador(Long id, EmpregadorMobileDto empregador) throws SGPExeption {

    try {

      SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
      Call<EmpregadorMobileDto> empregadorCall = service.atualizarEmpregador(id, empregador);
      Response<EmpregadorMobileDto> response = empregadorCall.execute();

      if (response.code() != 200) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao atualizar o empregador " + empregador.getIdentificador() + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

      return response.body();

    } catch (Exception ex) {

      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  /**
   * PATCH sends the bare Integer as the request body and expects 204.
   */
  public static void atualizarEmpregadorPropriedadeTimezone(Long id, Integer timezone) throws SGPExeption {

    try {

      SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
      Call<Void> empregadorCall = service.atualizarEmpregadorPropriedadeTimezone(id, timezone);
      Response<Void> response = empregadorCall.execute();

      if (response.code() != 204) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao atualizar o timezone " + id + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

    } catch (Exception ex) {

      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  public static void criarEmpregadorEColaboradores(Conexao conexao, String schema, String identificador) throws SGPExeption {

    // A null result means the identifier is not in the local database and ends in the SGPExeption
    // at the bottom.
    Empresa empresa = conexao.buscaEmpresaPeloIdentificador(identificador);

    if (empresa != null) {

      EmpregadorMobileDto empregador = new EmpregadorMobileDto();
      empregador.setIdentificador(identificador);
      empregador.setNome(empresa.getNm_empresa());
      // Every employer created here gets timezone -3; atualizarEmpregadorPropriedadeTimezone
      // changes it later.
      empregador.setTimezone(-3);
      // A tpIdentificador of "1" maps to CNPJ; any other value maps to CPF.
      empregador.setTipoIdentificador(empresa.getTpIdentificador().equals("1") ? "CNPJ" : "CPF");
      // The schema is stored as the employer url, the same value buscarEmpregador sends as its url
      // query.
      empregador.setUrl(schema);
      
      // Sits outside the try: if creating the employer fails there is nothing to roll back, and
      // its SGPExeption propagates directly.
      EmpregadorMobileDto empregadorSalvo = salvarEmpregador(empregador);

      try {

        // Listing the employees is inside the try, so a database failure here also triggers the
        // employer removal.
        List<Funcionario> funcionarios = conexao.listarFuncionariosAtivos(empresa.getCd_empresa());
        for (Funcionario funcionario : funcionarios) {

          ColaboradorMobileDto colaborador = new ColaboradorMobileDto();
          colaborador.setNome(funcionario.getNmFuncionario());
          colaborador.setPis(funcionario.getDsPis());
          // New collaborators start with no active device, punching allowed, and no last record or
          // user, and link to the saved employer so its server id goes with them.
          colaborador.setDispositivoAtivo(false);
          colaborador.setPermitePonto(true);
          colaborador.setUltimoRegistro(null);
          colaborador.setUsuario(null);
          colaborador.setEmpregador(empregadorSalvo);

          // Collaborators are created one at a time; if the third fails, the first two were
          // already sent before the employer is removed.
          criarColaborador(colaborador);
        }

      } catch (Exception e) {

        // Rolls back the employer created above when a collaborator fails
        MobileService.removerEmpregador(empregadorSalvo.getId());
        // Precise rethrow lets e, caught as Exception, leave as SGPExeption or an unchecked
        // exception; if the removal itself fails, its SGPExeption propagates instead and this line
        // is not reached.
        throw e;
      }
    } else {
      throw new SGPExeption("Empregador " + identificador + " não localizado", false);
    }
  }

  /**
   * Returns every collaborator of the employer as a list, accepting only 200.
   */
  public static List<ColaboradorMobileDto> listarColaboradores(Long idEmpregador) throws SGPExeption {

    SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
    Call<List<ColaboradorMobileDto>> colaboradoresCall = service.listarColaboradores(idEmpregador);

    try {

      Response<List<ColaboradorMobileDto>> response = colaboradoresCall.execute();

      if (response.code() != 200) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao buscar os colaboradores " + idEmpregador + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

      return response.body();

    } catch (Exception ex) {

      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  /**
   * The perfil query is fixed to "colaborador", so every user created here gets that profile; 201
   * is required.
   */
  public static UsuarioMobileDto criarUsuario(UsuarioMobileDto usuario) throws SGPExeption {

    SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
    Call<UsuarioMobileDto> usuarioCall = service.criarUsuario("colaborador", usuario);

    try {

      Response<UsuarioMobileDto> response = usuarioCall.execute();

      if (response.code() != 201) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao salvar o usuário " + usuario.getNome() + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

      return response.body();

    } catch (Exception ex) {

      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  /**
   * Expects 204 after deleting the user with the given id.
   */
  public static void removerUsuario(Long id) throws SGPExeption {

    SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
    Call<Void> usuarioCall = service.removerUsuario(id);

    try {

      Response<Void> response = usuarioCall.execute();

      if (response.code() != 204) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao remover o usuário " + id + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

    } catch (Exception ex) {

      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  /**
   * Uses the same endpoint as listarColaboradores with a pis filter, so the result is still a
   * list.
   */
  public static List<ColaboradorMobileDto> buscarColaboradorPelaEmpresaEPis(Long idEmpregador, String pis) throws SGPExeption {

    SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
    Call<List<ColaboradorMobileDto>> colaboradorCall = service.buscarColaborador(idEmpregador, pis);

    try {

      Response<List<ColaboradorMobileDto>> response = colaboradorCall.execute();

      if (response.code() != 200) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao buscar o colaborador " + idEmpregador + " " + pis + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

      return response.body();

    } catch (Exception ex) {

      // Unlike its sibling methods, this one logs at SEVERE through java.util.logging instead of
      // printing the stack trace.
      Logger.getLogger(MobileService.class.getName()).log(Level.SEVERE, null, ex);
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  /**
   * The path id comes from the DTO itself, so the collaborator must already carry its server id.
   */
  public static ColaboradorMobileDto atualizaColaborador(ColaboradorMobileDto colaborador) throws SGPExeption {

    SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
    Call<ColaboradorMobileDto> colaboradorCall = service.atualizarColaborador(colaborador.getId(), colaborador);

    try {

      Response<ColaboradorMobileDto> response = colaboradorCall.execute();

      if (response.code() != 200) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao atualizar o colaborador " + colaborador.getNome() + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

      return response.body();

    } catch (Exception ex) {

      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  public static void bloquearColaborador(Long id, Boolean bloquear) throws SGPExeption {

    SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
    // The flag is inverted because the API stores permission: bloquear true sends permitePonto
    // false. A null bloquear fails on unboxing here, outside the try, so it escapes unwrapped.
    Call<Void> colaboradorCall = service.atualizarColaboradorPropriedadePermitePonto(id, !bloquear);

    try {

      Response<Void> response = colaboradorCall.execute();

      if (response.code() != 204) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao bloquear o colaborador " + id + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

    } catch (Exception ex) {

      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }

  /**
   * Expects 204 after deleting the collaborator.
   */
  public static void removerColaborador(Long id) throws SGPExeption {

    try {

      SgpMobileAPI service = ServiceGenerator.createService(SgpMobileAPI.class, SgpProperties.ACCESS_TOKEN, SgpProperties.DEFAULT_TIMEOUT);
      Call<Void> colaboradorCall = service.removerColaborador(id);
      Response<Void> response = colaboradorCall.execute();

      if (response.code() != 204) {

        String error = response.errorBody().string();
        throw new Exception("Erro ao remover o colaborador " + id + "\n\n" + response.code() + " " + Util_2.recuperaMensagemDeErro(error));
      }

    } catch (Exception ex) {

      ex.printStackTrace();
      throw new SGPExeption(ex.getMessage(), false);
    }
  }
}
