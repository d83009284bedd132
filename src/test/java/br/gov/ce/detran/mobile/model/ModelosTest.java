/*
 * Checks the display rules of the result models and of LicenciamentoEnum as the getters must apply
 * them. Each test builds a model, either from a JSON string through ler or with a constructor, and
 * asserts what its getters return. Several asserts pin down the null, empty or exception results
 * for input a model does not accept.
 */
package br.gov.ce.detran.mobile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.gov.ce.detran.mobile.util.LicenciamentoEnum;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * The rules the result screens rest on, with the models read by Gson as the services read them.
 */
public class ModelosTest {

    /**
     * Uses a default Gson with no registered adapters, so each test gets the models as a plain
     * fromJson call would build them.
     */
    private static <T> T ler(String json, Class<T> tipo) {
        return new Gson().fromJson(json, tipo);
    }

    @Test
    public void licenciamentoAgrupaCodigosDeBarrasESomaTotais() {
        // The barcode has 48 digits and total_multas is not a number on purpose. The dados entries
        // mix two POSTAGEM items with one SEGURO item.
        Licenciamento l = ler("{\"codigo_barras_licenciamento\":\"111111111111222222222222333333333333444444444444\","
                + "\"total\":\"1234.5\",\"total_multas\":\"abc\",\"dados\":["
                + "{\"tipo\":\"POSTAGEM\",\"valor\":\"12.50\"},{\"tipo\":\"POSTAGEM\",\"valor\":\"2.25\"},"
                + "{\"tipo\":\"SEGURO\",\"valor\":\"99.00\"}]}", Licenciamento.class);

        // The 48 digits are expected back in four groups of 12, separated by single spaces.
        assertEquals("111111111111 222222222222 333333333333 444444444444", l.getCodBarrasLicenciamentoFormatado());
        // With no codigo_barras_seguro in the JSON, the getter is expected to give null rather
        // than throw.
        assertNull(l.getCodBarrasSeguroFormatado());
        // A three-digit seguro barcode is expected to make the grouping throw
        // StringIndexOutOfBoundsException instead of returning a partial string.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> ler("{\"codigo_barras_seguro\":\"123\"}", Licenciamento.class).getCodBarrasSeguroFormatado());
        // The regex accepts a plain or a no-break space after R$, since Brazilian currency
        // formatting in the JDK may produce either. The value 1234.5 must come out as 1.234,50,
        // with a dot for thousands and a comma for decimals.
        assertTrue(l.getTotal().matches("R\\$[\\s\\u00A0]+1\\.234,50"));
        // "abc" cannot be read as a number, so the formatted total is expected to be null.
        assertNull(l.getTotalMultas());
        // Only the POSTAGEM entries count: 12.50 + 2.25 = 14.75, while the SEGURO 99.00 is left
        // out.
        assertTrue(l.getTotalTaxas().matches("R\\$[\\s\\u00A0]+14,75"));
    }

    @Test
    public void veiculoMapeiaSimNaoEIsencao() {
        Veiculo v = ler("{\"debito_ipva\":\"N\",\"debito_lic\":\"n\",\"queixa_roubado\":\"0\",\"qtdmultas\":\"3\","
                + "\"cod_isento_ipva_vcl\":\"3\",\"num_potencia_vcl\":\"110\"}", Veiculo.class);

        assertEquals("NÃO", v.getDebitoIPVA());
        // Lowercase "n" is expected to read as SIM, so the check is case-sensitive and only an
        // uppercase N gives NÃO.
        assertEquals("SIM", v.getDebitoLicenciamento());
        assertEquals("NÃO", v.getQueixaRoubo());
        // A qtdmultas of "3" is expected to give SIM.
        assertEquals("SIM", v.getTemMulta());
        assertEquals("ISENTO CERTIDÃO", v.getIsentoIPVA());
        assertEquals("110 cv", v.getPotencia());
        // A combustivel key absent from the JSON is expected to give an empty string, not null.
        assertEquals("", v.getCombustivel());
        // Code "7" is expected to have no exemption description, so the getter gives null.
        v.setIsentoIPVA("7");
        assertNull(v.getIsentoIPVA());
    }

    @Test
    public void habilitacaoDaSituacaoPermissaoEObservacao() {
        // Validity is compared with the current date: the year-2999 date keeps this one REGULAR,
        // and the 2020 date below is VENCIDA, whenever the test runs.
        Habilitacao regular = ler("{\"validade_cnh\":\"29991231\",\"permissao\":\"1\",\"obs_verso_cnh\":\" 99 \","
                + "\"dt_emissao_cnh\":\"20200105\"}", Habilitacao.class);
        Habilitacao vencida = ler("{\"validade_cnh\":\"20200110\",\"permissao\":\"\",\"obs_verso_cnh\":\"A\"}", Habilitacao.class);

        assertEquals("REGULAR", regular.getSituacao());
        assertEquals("Permissão", regular.getPermissao());
        // The observation " 99 ", surrounding spaces included, is expected to read as Sem
        // Observações.
        assertEquals("Sem Observações", regular.getObsVersoCnh());
        // The yyyyMMdd value 20200105 is expected as dd/MM/yyyy, 05/01/2020.
        assertEquals("05/01/2020", regular.getDataEmissao());
        assertEquals("VENCIDA", vencida.getSituacao());
        // An empty permissao is expected to give Definitiva, where "1" gave Permissão.
        assertEquals("Definitiva", vencida.getPermissao());
        assertEquals("A", vencida.getObsVersoCnh());
    }

    @Test
    public void multaFormataHoraEVencimento() {
        Multa multa = new Multa("Estacionar", "20240102", "10");

        // No vencimento was given, so a placeholder text is expected instead of null.
        assertEquals("Não informado", multa.getDataVencimento());
        assertEquals("02/01/2024", multa.getDataInfracao());
        multa.setHoraInfracao("12345");
        // The last two digits become the minutes and the rest the hours, with no range check, so
        // 12345 gives 123:45.
        assertEquals("123:45", multa.getHoraInfracao());
        multa.setHoraInfracao("9h");
        // A hora that is not all digits, such as "9h", is expected to give null, as is the
        // non-numeric valor below.
        assertNull(multa.getHoraInfracao());
        multa.setValor("x");
        assertNull(multa.getValor());
    }

    @Test
    public void licenciamentoEnumAchaDescricaoPeloCodigo() {
        // The code is trimmed before the lookup, so " 1 " finds code 1. The unknown code "9" gives
        // null.
        assertEquals("Débito de IPVA", LicenciamentoEnum.findDescricaoByCodigo(" 1 "));
        assertNull(LicenciamentoEnum.findDescricaoByCodigo("9"));
    }

    @Test
    public void favoritosSaoIguaisPelaPlacaOuPeloCpf() {
        // VeiculosFavoritos equality is expected to rest on the first argument alone. The second
        // may differ or be null.
        assertEquals(new VeiculosFavoritos("ABC1D23", "1"), new VeiculosFavoritos("ABC1D23", null));
        assertNotEquals(new VeiculosFavoritos("ABC1D23", "1"), new VeiculosFavoritos("XYZ9876", "1"));
        // HabilitacaoFavoritos likewise compares only its first argument, ignoring the second.
        assertEquals(new HabilitacaoFavoritos("123", "A"), new HabilitacaoFavoritos("123", "B"));
        assertNotEquals(new HabilitacaoFavoritos("123", "A"), new HabilitacaoFavoritos("456", "A"));
    }
}
