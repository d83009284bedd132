/*
 * Pairs a CPF with a licence number, with equality and hash code based on cpf alone. Two entries
 * with the same CPF and different licence numbers count as equal, so a HashSet keeps only one of
 * them; two null CPFs are also equal.
 */
package br.gov.ce.detran.mobile.model;

public class HabilitacaoFavoritos {

    private String cpf;
    private String cnh;

    public HabilitacaoFavoritos(String cpf, String cnh) {
        super();
        this.cpf = cpf;
        this.cnh = cnh;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || HabilitacaoFavoritos.class != obj.getClass())
            return false;

        final HabilitacaoFavoritos favoritos = (HabilitacaoFavoritos) obj;
        return cpf != null ? cpf.equals(favoritos.cpf) : favoritos.cpf == null;
    }

    public String getCnh() {
        return cnh;
    }

    public String getCpf() {
        return cpf;
    }

    @Override
    public int hashCode() {
        return (cpf != null ? cpf.hashCode() : 0);
    }

}
