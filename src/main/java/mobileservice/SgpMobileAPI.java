/*
 * Declares the mobile API endpoints as a Retrofit interface; Retrofit generates the
 * implementation, and each method returns a Call that MobileService executes synchronously. Paths
 * are relative to the base URL set in ServiceGenerator: @Path fills the {id} segment, @Query
 * appends URL parameters, and @Body is serialized with the Gson converter configured there.
 */
package mobileservice;

import java.util.List;

import mobileservice.dto.ColaboradorMobileDto;
import mobileservice.dto.EmpregadorMobileDto;
import mobileservice.dto.UsuarioMobileDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SgpMobileAPI {

  /**
   * Looks up a single employer by identifier and url; callers treat 404 as "not found".
   */
  @GET("empregador")
  Call<EmpregadorMobileDto> buscarEmpregador(@Query("identificador") String identificador, @Query("url") String url);

  @POST("empregador")
  Call<EmpregadorMobileDto> criarEmpregador(@Body EmpregadorMobileDto empregador);

  @DELETE("empregador/{id}")
  Call<Void> removerEmpregador(@Path("id") Long id);

  @PUT("empregador/{id}")
  Call<EmpregadorMobileDto> atualizarEmpregador(@Path("id") Long id, @Body EmpregadorMobileDto empregador);

  /**
   * The Integer body is sent as a bare JSON number, not wrapped in an object.
   */
  @PATCH("empregador/{id}/timezone")
  Call<Void> atualizarEmpregadorPropriedadeTimezone(@Path("id") Long id, @Body Integer timezone);

  @GET("empregador/{id}/colaborador")
  Call<List<ColaboradorMobileDto>> listarColaboradores(@Path("id") Long idEmpregador);

  /**
   * Same path as listarColaboradores plus a pis query, so the server filters and still returns a
   * list.
   */
  @GET("empregador/{id}/colaborador")
  Call<List<ColaboradorMobileDto>> buscarColaborador(@Path("id") Long idEmpregador, @Query("pis") String pis);

  @POST("colaborador")
  Call<ColaboradorMobileDto> criarColaborador(@Body ColaboradorMobileDto colaborador);

  @PUT("colaborador/{id}")
  Call<ColaboradorMobileDto> atualizarColaborador(@Path("id") Long id, @Body ColaboradorMobileDto colaborador);

  /**
   * The Boolean body is sent as bare JSON true or false.
   */
  @PATCH("colaborador/{id}/permitePonto")
  Call<Void> atualizarColaboradorPropriedadePermitePonto(@Path("id") Long id, @Body Boolean permitePonto);

  @DELETE("colaborador/{id}")
  Call<Void> removerColaborador(@Path("id") Long id);

  /**
   * perfil travels as a query parameter next to the JSON user body.
   */
  @POST("usuario")
  Call<UsuarioMobileDto> criarUsuario(@Query("perfil") String perfil, @Body UsuarioMobileDto usuario);

  @DELETE("usuario/{id}")
  Call<Void> removerUsuario(@Path("id") Long id);
}
