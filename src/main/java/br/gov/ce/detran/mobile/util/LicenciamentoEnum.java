/*
 * Maps each debt status to its display text and a string code from "0" to "4"; toString returns
 * the text.
 */
package br.gov.ce.detran.mobile.util;

public enum LicenciamentoEnum {

    SEM_DEBITO("Não existe Débito", "0"),
    DEBITO_IPVA("Débito de IPVA", "1"),
    DEBITO_LICENC("Débito de Licenciamento", "2"),
    DEBITO_IPVA_LICENC("Débito de IPVA e Licenciamento", "3"),
    SEM_INFORMACAO("informação não disponível","4");

    private String descricao;
    private String codigo;

    LicenciamentoEnum(final String descricao, final String codigo) {
        this.descricao = descricao;
        this.codigo = codigo;
    }

    /**
     * Compares trimmed codes in declaration order, so " 3 " finds DEBITO_IPVA_LICENC. An unknown
     * code returns null, and a null argument throws NullPointerException on trim.
     */
    public static String findDescricaoByCodigo(final String codigo) {
        for (LicenciamentoEnum tipo : values()) {
            if (tipo.getCodigo().trim().equals(codigo.trim())) {
                return tipo.getDescricao();
            }
        }
        return null;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    @Override
    public String toString() {
        return descricao;
    }

}
