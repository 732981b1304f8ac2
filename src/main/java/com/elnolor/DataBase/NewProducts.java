/*
 * Mutable holder for four String values of an article, each reached through a getter and setter
 * pair; no constructor is declared, so every field stays null until its setter runs.
 */
package com.elnolor.DataBase;

public class NewProducts {

    private String article;
    private String articleDiscription;
    private String GrnDate;
    private String ESMA_Article;

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getArticleDiscription() {
        return articleDiscription;
    }

    public void setArticleDiscription(String articleDiscription) {
        this.articleDiscription = articleDiscription;
    }

    public String getGrnDate() {
        return GrnDate;
    }

    public void setGrnDate(String grnDate) {
        // The capital G keeps the parameter grnDate from shadowing the field, so no this prefix is
        // needed.
        GrnDate = grnDate;
    }

    public String getESMA_Article() {
        return ESMA_Article;
    }

    public void setESMA_Article(String ESMA_Article) {
        this.ESMA_Article = ESMA_Article;
    }
}
