// Stand-in for the product-content service (api.sales.example/sales-app/, ApiClient.getClient3) and the image hosts
// (the company's image_product_base_url, www.shop.example/assets/images/products/ and the PDFs' logo-host.example/images/logo.png):
// fetch-product-details/ {articleNumber} and fetch-bulk-product-details/ {articleList} answered from stubs/data/product_details.json,
// the images of stubs/data/product_images (small PNGs under the names the app asks for) and the logo.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class ProductApi {

    final JsonObject products;
    final Path images;

    ProductApi(StandInServer server) throws IOException {
        products = server.json("product_details.json").getAsJsonObject();
        images = server.data.resolve("product_images");
        server.on("/sales-app/fetch-product-details/", this::details);
        server.on("/sales-app/fetch-bulk-product-details/", this::bulk);
        server.on("/product_images/", this::image);
        server.on("/assets/images/products/", this::image);
        server.on("/images/logo.png", this::image);   // the PDFs' logo: missing art, product_images/logo.png, a plain square
    }

    void details(Request request) throws IOException {
        String article = RestApi.string(request.json(), "articleNumber");
        JsonObject product = products.getAsJsonObject(article), answer = new JsonObject();
        if (product == null) {
            answer.addProperty("status", 404);
            answer.addProperty("message", "Product " + article + " not found");
            request.json(answer);
            return;
        }
        JsonObject images = new JsonObject(), variant = new JsonObject();
        images.add("main_images", urls(request, product.getAsJsonArray("main_images")));
        images.add("sub_images", urls(request, product.getAsJsonArray("sub_images")));
        variant.add("images", images);
        variant.addProperty("product_id", article);
        for (String key : new String[]{"product_name", "product_description", "product_features"})
            variant.add(key, product.get(key));
        for (String key : new String[]{"product_name", "brand_name", "category", "sub_category", "dimensions"})
            answer.add(key, product.get(key));
        JsonArray variants = new JsonArray();
        variants.add(variant);
        answer.addProperty("status", 200);
        answer.addProperty("seller_sku", article);
        answer.add("variants", variants);
        request.json(answer);
    }

    /** One image URL per article asked for: its first main image, or "" when it has none. */
    void bulk(Request request) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement article : request.json().getAsJsonArray("articleList")) {
            JsonObject product = products.getAsJsonObject(article.getAsString());
            JsonArray urls = product == null ? new JsonArray() : urls(request, product.getAsJsonArray("main_images"));
            list.add(urls.size() > 0 ? urls.get(0).getAsString() : "");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("images_list", list);
        request.json(answer);
    }

    void image(Request request) throws IOException {
        Path file = images.resolve(request.path.substring(request.path.lastIndexOf('/') + 1));
        // not image/*: under Robolectric URL.getContent() would turn that into an AWT image where Android gives the stream
        if (Files.isRegularFile(file))
            request.reply(200, "application/octet-stream", Files.readAllBytes(file));
        else
            request.reply(404, "text/plain", "Not Found");
    }

    JsonArray urls(Request request, JsonArray names) {
        JsonArray urls = new JsonArray();
        for (JsonElement name : names)
            urls.add(request.base() + "product_images/" + name.getAsString());
        return urls;
    }
}
