/*
 * Pairs an article with its description as a mutable bean; the empty constructor leaves both null
 * and the two-argument one sets both at once.
 */
package com.elnolor.DataBase;

public class ProductMerch {

    private String article;
    private String articleDiscription;

    public ProductMerch(){

    }

    public ProductMerch(String Art,String ArtDis){
        this.article = Art;
        this.articleDiscription = ArtDis;
    }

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
}
